#!/usr/bin/env bash
# Starts the program as run.sh does and, once a user has logged in, opens the older standalone frame
# (rs.evvinor.PzMainFrame.main) beside the workbench: its info box reads the logged-in user and the firm.
# JVM options go through with -R, e.g. ./mainframe.sh -R-Dpz.gui=dockable
cd "$(dirname "$0")"
[ -f target/evvinor.jar ] || mvn -B -q -DskipTests package || exit 1
exec jshell -q --class-path "$(ls target/lib/*.jar | paste -sd:)" -R-Dfelix.config.properties=file:conf/config.properties "$@" - <<'END'
var config = org.apache.felix.main.Main.loadConfigProperties();
var felix = new org.apache.felix.framework.Felix(config);
felix.init();
org.apache.felix.main.AutoProcessor.process(config, felix.getBundleContext());
felix.start();
var bundle = java.util.Arrays.stream(felix.getBundleContext().getBundles()).filter(b -> "rs.evvinor".equals(b.getSymbolicName())).findFirst().get();
var app = bundle.loadClass("rs.evvinor.core.PzApplication").getMethod("getApplication").invoke(null);
while (app.getClass().getMethod("getWorkbench").invoke(app) == null) Thread.sleep(500);
bundle.loadClass("rs.evvinor.PzMainFrame").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
felix.waitForStop(0);
END
