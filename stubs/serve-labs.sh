#!/usr/bin/env bash
# Stand-in for the labs' web folder (a server this project can't have): lays out the
# folder of lab "Test" in target/labs and serves it with python3's http.server on
# 127.0.0.1 at the port given (default 8765).
#   target/labs/Test/TestInstallSetupApp.jar  the InstallSetup program, from the build
#   target/labs/Test/TestApp.jar              the stand-in lab app (stubs/TestApp.java)
#   target/labs/TestInstallPrepApp.jar        the InstallPrep program, for the user to run
# Run after `mvn -B package`; start the programs with JAVA_TOOL_OPTIONS=-Dlabs.url=http://127.0.0.1:PORT
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${1:-8765}"
mkdir -p target/labs/Test target/testapp
cp target/telvilia-1.0-installsetup.jar target/labs/Test/TestInstallSetupApp.jar
cp target/telvilia-1.0-installprep.jar target/labs/TestInstallPrepApp.jar
javac -d target/testapp stubs/TestApp.java
jar --create --file target/labs/Test/TestApp.jar --main-class TestApp -C target/testapp .
exec python3 -m http.server "$PORT" --bind 127.0.0.1 --directory target/labs
