#!/usr/bin/env bash
# Unpacks the AARs in target/aar (classes into target/classes) and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")"
rm -rf target/aars
mkdir -p target/aars target/classes target/generated-sources/r
res=() packages=()
for aar in target/aar/*.aar; do
  dir=target/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  # support-compat's attrs clash with androidx.core's; aapt 1 rejects <id name=…/>.
  [[ "$dir" == *support-compat* || -z "$(ls -A "$dir/res" 2>/dev/null)" ]] && continue
  sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values/values.xml 2>/dev/null || true
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
