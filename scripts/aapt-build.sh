#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX AARs that Maven copied to
# target/aar, makes R.java and target/resources.ap_ with Debian's aapt, and puts the AARs'
# classes on the class paths (compile AARs into target/classes, test-only ones into target/test-classes).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
gen=$t/generated-sources/r
mkdir -p "$gen" "$t/classes" "$t/test-classes" "$t/aar-x"
res=(); pkgs=()
unpack() { # $1: folder of AARs, $2: class folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$t/aar-x/$name
    [ -d "$d" ] || { mkdir -p "$d"; (cd "$d" && jar xf "$aar"); }
    if [ "$2" = "$t/classes" ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && jar xf "$j" && rm -rf META-INF); fi
    done
  done
}
unpack "$t/aar/main" "$t/classes"
for aar in "$t"/aar/test/*.aar; do
  if [ -e "$t/aar/main/$(basename "$aar")" ]; then rm -f "$aar"; fi
done
unpack "$t/aar/test" "$t/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
