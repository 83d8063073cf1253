#!/usr/bin/env bash
# Starts the app under Robolectric (see README): the backend stand-in, then the launcher activity.
# Lines on standard input act as the user; without input it shows the screens the app reaches alone.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath
exec java -Djdk.net.hosts.file=target/test-hosts -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" \
  com.org.bestcandy.candydoctor.start.AppStart
