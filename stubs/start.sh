#!/bin/sh
# Starts the app under Robolectric with the stand-ins; the game's C++ side (GameConsole) reads FgInterFace calls from standard input.
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/gm.p12 \
	-Djavax.net.ssl.trustStorePassword=changeit -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore org.cocos2dx.cpp.GameConsole
