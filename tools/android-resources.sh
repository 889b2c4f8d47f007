#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml); no need to call it by hand.
#
#  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath
#     in initialize: target/aar/main.txt = compile scope, target/aar/all.txt = all scopes),
#  2. unzips each main AAR's classes.jar (and libs/*.jar) into target/classes, and each
#     test-only AAR's (androidx.test:monitor, ...) into target/test-classes, so that they are
#     on the compile and test class paths (Maven itself puts no AAR on a class path),
#  3. runs Debian's aapt (aapt 1) over src/main/res + every AAR's res/, writing
#     R.java for the app package and every library package (--extra-packages) into
#     target/generated-sources/r and the binary resources + assets into target/resources.ap_,
#     which Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
#
# Needs: bash, unzip, /usr/bin/aapt, /usr/share/android-framework-res/framework-res.apk.
# When run as root with apt-get available, missing Debian packages are installed.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}

AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
WORK=$TARGET/aar

log() { echo "[android-resources] $*"; }

# --- tools (Debian packages) -------------------------------------------------------------
need_pkgs=()
[ -x "$AAPT" ] || need_pkgs+=(aapt)
[ -f "$FRAMEWORK_RES" ] || need_pkgs+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need_pkgs+=(unzip)
if [ ${#need_pkgs[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    log "installing missing Debian packages: ${need_pkgs[*]}"
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q "${need_pkgs[@]}" >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null && apt-get install -y -q "${need_pkgs[@]}" >/dev/null; }
  else
    echo "missing: ${need_pkgs[*]} (apt-get install ${need_pkgs[*]})" >&2
    exit 1
  fi
fi

# --- unpack AARs -----------------------------------------------------------------------------
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$WORK/main.txt")
mapfile -t ALL_AARS < <(read_list "$WORK/all.txt")

rm -rf "$WORK/exploded" "$GEN"
mkdir -p "$WORK/exploded" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

explode() { # aar -> prints exploded dir
  local aar=$1 dir
  dir=$WORK/exploded/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  echo "$dir"
}

add_classes() { # exploded dir, class output dir
  local dir=$1 out=$2 jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    local rc=0 msg
    msg=$(unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>&1) || rc=$?
    # 11 = no file matched (a jar holding only META-INF/)
    if [ $rc -ne 0 ] && [ $rc -ne 11 ]; then echo "$msg" >&2; exit $rc; fi
  done
}

RES_ARGS=(-S "$APP_RES")
PACKAGES=()
declare -A SEEN_PKG=()
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
SEEN_PKG[$APP_PACKAGE]=1
declare -A IS_MAIN=()

for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$(explode "$aar")
  add_classes "$dir" "$TARGET/classes"
  # resource dirs: earlier -S wins; app first, then libraries in Maven's resolution order
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  # an R class for every library that has resources of its own or of its dependencies
  if [ -s "$dir/R.txt" ] || [ -n "$(find "$dir/res" -type f -print -quit 2>/dev/null)" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ -z "${SEEN_PKG[$pkg]:-}" ]; then
      SEEN_PKG[$pkg]=1
      PACKAGES+=("$pkg")
    fi
  fi
done

n_test=0
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(explode "$aar")
  add_classes "$dir" "$TARGET/test-classes"
  n_test=$((n_test + 1))
done
log "${#MAIN_AARS[@]} main AARs -> target/classes, $n_test test AARs -> target/test-classes"

# --- aapt ------------------------------------------------------------------------------------
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
EXTRA_ARGS=()
if [ ${#PACKAGES[@]} -gt 0 ]; then
  EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
fi

cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
     "${EXTRA_ARGS[@]}" -J "$GEN" -F "$APK")
printf '%q ' "${cmd[@]}" > "$WORK/aapt-command.txt"; echo >> "$WORK/aapt-command.txt"
log "aapt: $((${#RES_ARGS[@]} / 2)) res dirs, R for $APP_PACKAGE + ${#PACKAGES[@]} library packages (command in target/aar/aapt-command.txt)"
"${cmd[@]}"
log "wrote $APK and $(find "$GEN" -name R.java | wc -l) R.java files"
