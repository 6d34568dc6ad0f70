# Compiles src/main/res and the AARs' res with Debian's aapt into R.java and target/app.ap_ (see README).
set -euo pipefail
exec 2>&1   # antrun captures stdout only (for its failure message)
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null 2>&1 ||
    { $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null; }
fi
# explode each AAR copied by maven-dependency-plugin (target/aar/<group>.<artifact>-<version>.aar -> target/aar/<same>/)
for a in target/aar/*.aar target/aar-test/*.aar; do
  [ -e "$a" ] || continue
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "../$(basename "$a")")
  # aapt2-only syntax that the old aapt rejects: <id name="x"/> -> <item type="id" name="x"/>
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
done
res=(-S src/main/res)
pkgs=(com.wondertek.cj_yun)
for d in target/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FW" \
  -J target/generated-sources/r -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
