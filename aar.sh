#!/bin/bash
# Run by the pom: AAR classes into target/classes; R and target/app.apk (for Robolectric) by aapt
set -e
cd target
rm -rf aar r && mkdir -p aar r classes
res=() pkgs=()
for a in $(sed -n 's/.*:aar=//p' deps.properties); do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    grep -rl '<id name' "$d/res" | xargs -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/'
    res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
  fi
done
pk=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk --extra-packages "$pk"
javac -nowarn -d classes $(find r -name '*.java')
