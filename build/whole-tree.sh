#!/usr/bin/env bash
# Compiles the WHOLE of src/main/java (the files on build/pending.txt too) and prints the compile errors per file.
# Usage: bash build/whole-tree.sh [out dir]   (run from the project root; writes nothing outside target/)
# Kotlin files are checked by kotlinc (which reads every .java source for symbols); Java files by javac against the
# classes of the default build (so a Java file that uses a pending Kotlin class shows that as an error too).
# Prints "<errors> <file>" lines, most errors first, then the totals; full messages in target/whole-tree/*.log.
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-target/whole-tree}
kv=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
mvn -B -q test-compile -DskipTests >/dev/null || mvn -B -q generate-sources >/dev/null || { echo "the aapt step fails: see mvn -B generate-sources" >&2; exit 1; }
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
rm -rf "$out"; mkdir -p "$out/kt-classes" "$out/java-classes"
cp="target/classes:$(cat target/classpath.txt)"
# kotlinc's own class path: a throw-away pom in target/ that depends on the compiler of the project's Kotlin version
mkdir -p target/kotlinc
printf '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version></dependency></dependencies></project>' "$kv" > target/kotlinc/pom.xml
mvn -B -q -f target/kotlinc/pom.xml dependency:build-classpath -Dmdep.outputFile=classpath.txt >/dev/null
kcp=$(cat target/kotlinc/classpath.txt)
srcs=(src/main/java stubs target/generated-sources/r)
java -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xnullability-annotations=@android.annotation:warn -cp "$cp" -d "$out/kt-classes" "${srcs[@]}" > "$out/kotlin.log" 2>&1
find src/main/java stubs target/generated-sources/r -name '*.java' > "$out/java-files.txt"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -implicit:none -cp "$cp" -d "$out/java-classes" \
  @"$out/java-files.txt" > "$out/javac.log" 2>&1
{ grep -oE '^[^ :]+\.kt:[0-9]+:[0-9]+: error' "$out/kotlin.log" | sed 's#:[0-9]*:[0-9]*: error##'
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/javac.log" | sed 's#:[0-9]*: error##'; } \
  | sed "s#^$PWD/##" | sort | uniq -c | sort -rn > "$out/per-file.txt"
cat "$out/per-file.txt"
echo "files with errors: $(wc -l < "$out/per-file.txt"), errors: $(awk '{s+=$1} END {print s+0}' "$out/per-file.txt")"
