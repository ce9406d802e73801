#!/usr/bin/env bash
# Unpack the AARs and compile the app's resources together with theirs, using Debian's aapt (v1, "10.0.0").
# Called by maven-antrun-plugin in generate-sources:  bash build/aapt.sh <basedir> <build dir>
# In : src/main/{AndroidManifest.xml,res,assets}
#      target/aar-files/{main,test}/<groupId>.<artifactId>.aar   (maven-dependency-plugin copy-dependencies)
# Out: target/aars/<name>/, target/aars-test/<name>/               (unpacked AARs: classes.jar, res/, AndroidManifest.xml)
#      target/generated-sources/r/**/R.java                        (app package + one R per AAR package, --extra-packages)
#      target/resources.ap_                                        (binary resources + assets, read by Robolectric)
set -euo pipefail
base=${1:?basedir}; target=${2:?build dir}
aars=$target/aars
gen=$target/generated-sources/r
compat=$target/aapt-compat-res
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # $1 = aar (a zip), $2 = dest dir; unzip if present, else the JDK's jar tool
  rm -rf "$2"; mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# aapt v1 predates several things that AARs built by aapt2 contain; rewrite the unpacked res/ so that it reads them
fixup_res() { # $1 = res dir
  local res=$1 a
  # resource folders for API 30+ (values-v31, color-v31, ...) name framework resources that API 29's
  # framework-res.apk lacks: drop them (the app then uses its <= API 29 resources on every SDK)
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  #  <id name="x"/>                                  -> <item type="id" name="x"/>
  #  <attr format="f" name="android:x"/> in a declare-styleable (re-declares a framework attr) -> no format
  #  <dimen name="x">30%</dimen>                     -> <item type="dimen" format="fraction">
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  #  <attr name="android:lStar"/> (API 31, androidx.core >= 1.7) and any other framework attr that API 29 lacks:
  #  use a private attr "android_lStar" instead, so the R.styleable field names (X_android_lStar) stay the same
  for a in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$res" --include='*.xml' | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' | sort -u | comm -23 - "$fwattrs"); do
    find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E "s#<attr name=\"android:$a\"[^>]*/>#<attr name=\"android_$a\"/>#g"
    echo "$a" >> "$target/aapt-compat-names.txt"
  done
  #  <macro name="m">value</macro> (aapt2 only; material >= 1.7): inline every @macro/m, then drop the macros
  if grep -rqs '<macro ' "$res"; then
    local msed=$target/macros.sed files
    grep -rh '<macro ' "$res" | sed -nE 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#\1\t\2#p' \
      | while IFS=$'\t' read -r m v; do
          v=$(printf '%s' "$v" | sed -e 's/[\\&#]/\\&/g')
          printf 's#@macro/%s"#%s"#g\ns#@macro/%s<#%s<#g\n' "$m" "$v" "$m" "$v"
        done > "$msed"
    files=$(grep -rls -e '<macro ' -e '@macro/' "$res")
    for _ in 1 2 3; do sed -i -f "$msed" $files; done   # macros that name macros
    sed -i -E '/<macro name="[^"]+">[^<]*<\/macro>/d' $files
  fi
  #  "@id/x" before "@+id/x" further down the same layout (aapt v1 reads top to bottom): make it a declaration
  find "$res" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
}

# the attributes that the API 29 framework defines
fwattrs=$target/framework-attrs.txt
[ -s "$fwattrs" ] || aapt dump resources "$fw" | sed -nE 's/.*spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z0-9_]+).*/\1/p' | sort -u > "$fwattrs"
touch "$target/aapt-compat-names.txt"

for kind in main test; do
  dest=$aars; [ $kind = test ] && dest=$aars-test
  mkdir -p "$dest"
  for d in "$dest"/*/; do   # AARs no longer among the dependencies
    [ -d "$d" ] || continue
    [ -f "$target/aar-files/$kind/$(basename "$d").aar" ] || rm -rf "$d"
  done
  for f in "$target/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    [ -d "$dest/$n" ] && [ "$dest/$n" -nt "$f" ] && continue   # unpacked already
    unpack "$f" "$dest/$n"
    [ -d "$dest/$n/res" ] && fixup_res "$dest/$n/res"
  done
done

# one definition of each private stand-in attr
mkdir -p "$compat/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sort -u "$target/aapt-compat-names.txt" | while read -r a; do
    [ -n "$a" ] && echo "    <attr name=\"android_$a\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>"
  done
  echo '</resources>'; } > "$compat/values/aapt_compat_attrs.xml"

args=(-S "$base/src/main/res")   # the first -S wins: the app's resources override the libraries'
pkgs=()
for d in $(ls -d "$aars"/*/ 2>/dev/null | sort); do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
args+=(-S "$compat")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/resources.ap_"
