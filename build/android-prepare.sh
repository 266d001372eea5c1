#!/usr/bin/env bash
# Puts the classes of a module's AAR dependencies on its class paths, filters its sources through its
# leave-out list, and (for an app module) links its resources with aapt into R classes and an .ap_ for Robolectric.
# Usage: android-prepare.sh <module dir> <framework-res.apk>
set -euo pipefail
shopt -s nullglob globstar
mod=$1; framework=$2
t=$mod/target
mkdir -p "$t/aar"

# 1. AAR classes: runtime ones onto the main class path, test-only ones onto the test class path. They are unpacked
#    once; classes/ and test-classes/ start afresh from them each build, so no class of a left-out source stays behind.
unpack() { # aar, classes dir
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local dir=$t/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir" "$out"
    unzip -q -o "$aar" -d "$dir" > /dev/null 2>&1 || [ $? -eq 1 ]
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      unzip -q -o "$j" -d "$out" -x 'META-INF/*' > /dev/null 2>&1 || [ $? -eq 1 ]
      # Kotlin finds top-level functions (fragment-ktx viewModels, core-ktx isVisible...) only through these
      unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$out" > /dev/null 2>&1 || case $? in 1|11) ;; *) false ;; esac
    done
    touch "$dir/.unpacked"
  fi
}
for a in "$t"/aars/main/*.aar; do unpack "$a" "$t/aar-classes"; done
for a in "$t"/aars/test/*.aar; do
  [ -e "$t/aars/main/$(basename "$a")" ] || unpack "$a" "$t/aar-test-classes"
done
rm -rf "$t/classes" "$t/test-classes"; mkdir -p "$t/classes" "$t/test-classes" "$t/aar-classes" "$t/aar-test-classes"
cp -al "$t/aar-classes/." "$t/classes/"
cp -al "$t/aar-test-classes/." "$t/test-classes/"

# 2. Sources through the leave-out list (one Ant-like pattern a line, relative to src/main/java)
if [ -d "$mod/src/main/java" ]; then
  rm -rf "$t/filtered-src"; mkdir -p "$t/filtered-src"
  cp -a "$mod/src/main/java/." "$t/filtered-src/"
  if [ -f "$mod/leave-out.txt" ]; then
    while IFS= read -r line || [ -n "$line" ]; do
      line=${line%%#*}; line=$(echo "$line" | xargs)
      [ -z "$line" ] && continue
      for f in "$t"/filtered-src/$line; do rm -rf "$f"; done
    done < "$mod/leave-out.txt"
  fi
fi

# 3. Resources (app modules only)
manifest=$mod/src/main/AndroidManifest.xml
[ -f "$manifest" ] || exit 0
res_args=(-S "$mod/src/main/res")
[ -d "$mod/src/main/assets" ] && res_args+=(-A "$mod/src/main/assets")
pkgs=()
for a in "$t"/aars/main/*.aar; do
  name=$(basename "$a" .aar); dir=$t/aar/$name
  case "$name" in media3-ui-*) continue ;; esac
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$dir/.resfixed3" ]; then
      # aapt v1 reads neither <id name=".."/> in values, format on android: attrs in styleables, nor "@id/" of ids it has not seen
      for f in "$dir"/res/values*/*.xml; do
        # Debian's framework (API 29) has no android:lStar: the styleable drops it and R aliases it to the app's lStar below
        sed -i -E '/<attr name="android:lStar"\/>/d' "$f"
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' "$f"
      done
      for f in "$dir"/res/layout*/*.xml; do sed -i 's#"@id/#"@+id/#g' "$f"; done
      touch "$dir/.resfixed3"
    fi
    res_args+=(-S "$dir/res")
  fi
done
own_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
extra=$(cat "$mod/r-packages.txt" 2>/dev/null | xargs | tr ' ' ':')
all=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$own_pkg" | sort -u | xargs | tr ' ' ':')
[ -n "$extra" ] && all="$all:$extra"
stamp=$t/res.ap_
if [ ! -f "$stamp" ] || [ -n "$(find "$mod/src/main/res" "$manifest" "$mod/r-packages.txt" "$mod/src/main/assets" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$t/gen-r" "$t/r-classes"; mkdir -p "$t/gen-r" "$t/r-classes"
  aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" -I "$framework" -J "$t/gen-r" -F "$t/res.ap_.tmp"
  main_r=$t/gen-r/${own_pkg//.//}/R.java
  # the other packages' R classes inherit the fields of the program's R (the JVM resolves static fields through superclasses)
  sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/; s/(public static final int ColorStateListItem_lStar=([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\2;/' "$main_r"
  types=$(sed -n -E 's/.*public static class ([a-z_]+) \{.*/\1/p' "$main_r")
  for p in ${all//:/ }; do
    mkdir -p "$t/gen-r/${p//.//}"
    { echo "package $p;"; echo "public final class R {"
      for ty in $types; do echo "  public static class $ty extends $own_pkg.R.$ty {}"; done
      echo "}"; } > "$t/gen-r/${p//.//}/R.java"
  done
  javac -nowarn -encoding UTF-8 -d "$t/r-classes" $(find "$t/gen-r" -name '*.java')
  mv "$t/res.ap_.tmp" "$stamp"
fi
cp -al "$t/r-classes/." "$t/classes/"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$stamp
android_custom_package=$own_pkg
android_merged_manifest=$manifest
PROPS
