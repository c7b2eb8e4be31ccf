set -e
npm ci
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
cd target
C=../node_modules/@capacitor/android/capacitor/src/main
P=
for a in lib/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir $C/res -o cap.zip
aapt2 link -o app.apk -I lib/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets -A $C/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${P#:} lib/*.zip cap.zip
CP="lib/*:$(ls lib/*/classes.jar | tr '\n' :)../src/test/resources"
javac -nowarn -d classes -cp "$CP" $(find ../src/main/java ../src/test/java $C/java gen -name '*.java')
java -cp "classes:$CP" org.junit.runner.JUnitCore com.sylarex.apps.app79578.MainActivityTest
