#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1, puts their classes on the class path and runs aapt
# over the app's resources and theirs, so that R exists for the app and for each library package.
set -euo pipefail
aars=$1; target=$2
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res_args=(); packages=()
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
  name=$(basename "$d")
  # test-only libraries (androidx.test) go on the test class path alone
  if [[ $name == androidx.* ]]; then out=$target/test-aar-classes; else out=$target/classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$out" && jar xf "$j")
    # kotlinc does not read them from its own output folder: a copy on its class path
    [[ $name == androidx.* ]] || (mkdir -p "$target/aar-classes" && cd "$target/aar-classes" && jar xf "$j")
  done
  rm -rf "$out/META-INF"
  [[ $name == androidx.* ]] && continue
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# apklibs (sources and resources): their sources join the build
for f in "$aars"/*.apklib; do
  [ -f "$f" ] || continue
  d=${f%.apklib}
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
  mkdir -p "$target/generated-sources/apklib"; cp -r "$d"/src/. "$target/generated-sources/apklib/"
  res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}:com.tuhao.kuaishou:com.sobot.chat")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" "${assets[@]}" \
  --extra-packages "$extra" -S src/main/res "${res_args[@]}"
