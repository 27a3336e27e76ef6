#!/usr/bin/env bash
# Unpacks the AARs Maven resolved and runs Debian's aapt over the app's and the AARs' resources.
#   $1 = build directory (target), $2 = framework-res.apk
# Main AARs' classes go to target/classes, test-only AARs' classes to target/aar-test-classes.
# aapt writes the R classes (compiled here into target/classes) and target/resources.ap_.
# The work is skipped when neither the AAR lists nor the resources changed since the last run.
set -euo pipefail
out=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$out/classes" "$out/aar-test-classes" "$out/aar"

stamp=$( (cat "$out/aars-main.txt" "$out/aars-test.txt"; find "$base/src/main/res" "$manifest" -type f -printf '%p %s %T@\n' | sort) | md5sum | cut -d' ' -f1)
if [ -f "$out/aar/.stamp" ] && [ "$(cat "$out/aar/.stamp")" = "$stamp" ] && [ -f "$out/resources.ap_" ]; then
  exit 0
fi

unpack() { # $1 = aar file, $2 = where its classes go; prints the unpacked folder
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/libs" ]; then
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"; done
  fi
  echo "$dir"
}

ressources=()
packages=()
mainlist=$(tr ':' '\n' < "$out/aars-main.txt" | sed '/^$/d')
for aar in $mainlist; do
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    ressources+=("$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != kr.welmeto.sdk ] && packages+=("$pkg")
done
for aar in $(tr ':' '\n' < "$out/aars-test.txt" | sed '/^$/d'); do
  grep -qxF "$aar" <<<"$mainlist" && continue
  unpack "$aar" "$out/aar-test-classes" > /dev/null
done

# aapt1 does not know some aapt2-era forms in the AARs' values: rewrite the unpacked copies.
ids=$out/aar/ids-res/values
mkdir -p "$ids"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for res in "${ressources[@]}"; do
    for f in "$res"/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
        s#(<attr name="android:[^"]+") format="[^"]*"#\1#g;
        s#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g;
        s#<dimen name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" name="\1">\2</item>#g' "$f"
    done
    # aapt1 does not see an @id that a layout uses before the @+id that makes it: declare them all.
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" 2>/dev/null || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/aar-ids.xml"

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
resargs=()
for res in "${ressources[@]}"; do resargs+=(-S "$res"); done
appres=()
[ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  "${appres[@]}" "${resargs[@]}" -S "$out/aar/ids-res" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"

# The R classes are large: compile them once here rather than with every source change.
find "$out/generated-sources/r" -name R.java > "$out/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$out/classes" @"$out/r-sources.txt"
echo "$stamp" > "$out/aar/.stamp"
