#!/usr/bin/env bash
# Takes off build/pending.txt every file that now compiles: starts from the files with no error in the last
# whole-tree run (target/whole-tree/per-file.txt), then puts back each file the default build still fails on,
# until the default build passes. Run bash build/whole-tree.sh first.
set -uo pipefail
cd "$(dirname "$0")/.."
sed -E 's#^ *[0-9]+ ##' target/whole-tree/per-file.txt | grep '^src/main/java/' | sed 's#^src/main/java/##' | sort -u > target/errfiles.txt
sort -u build/pending.txt | comm -12 - target/errfiles.txt > target/pending.new && cp target/pending.new build/pending.txt
for i in $(seq 1 10); do
  mvn -B -q test-compile > target/shrink.log 2>&1 && { echo "default build passes; pending: $(wc -l < build/pending.txt)"; exit 0; }
  grep -oE 'main-src/[^ :]+\.(kt|java)' target/shrink.log | sed 's#^main-src/##' | sort -u > target/back.txt
  [ -s target/back.txt ] || { echo "default build fails outside src/main/java: see target/shrink.log" >&2; exit 1; }
  sort -u build/pending.txt target/back.txt -o build/pending.txt
done
echo "no fixed point after 10 rounds" >&2; exit 1
