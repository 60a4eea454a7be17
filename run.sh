#!/usr/bin/env bash
# Starts the program: Apache Felix with the bundle, as conf/config.properties sets it up.
# JVM options go through, e.g. ./run.sh -Dpz.gui=dockable -Dpz.logtofile=true
cd "$(dirname "$0")"
[ -f target/evvinor.jar ] || mvn -B -q -DskipTests package || exit 1
exec java "$@" -Dfelix.config.properties=file:conf/config.properties -cp 'target/lib/*' org.apache.felix.main.Main
