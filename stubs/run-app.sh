#!/usr/bin/env bash
# Starts the app in Robolectric as the TV does and plays the steps like a remote control:
#   bash stubs/run-app.sh wait:5 key:DPAD_RIGHT click:btn_search ...
# Each step's screen is printed, with a screenshot in target/screens/. See README.md.
set -euo pipefail
cd "$(dirname "$0")/.."
export RUN_APP_STEPS="$(printf '%s\n' "$@")"
mvn -q -B -Dstyle.color=never test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -v -E '^(WARNING: |\[Robolectric\]|Downloading|Downloaded)'
