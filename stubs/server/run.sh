#!/bin/sh
# Starts/stops the league-server stand-in (server.py) in the background.
#   stubs/server/run.sh start|stop|restart, or run COMMAND... (start, run the command, stop, exit with its status)
# Work files under target/server/: cert.pem + key.pem (self-signed, made once with openssl),
# truststore.jks (password changeit, for -Djavax.net.ssl.trustStore), server.pid, server.log.
# JVM flags for the app: -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/server/truststore.jks
#   -Djavax.net.ssl.trustStorePassword=changeit
HERE=$(cd "$(dirname "$0")" && pwd)
WORK=${KGL_SERVER_DIR:-$HERE/../../target/server}
mkdir -p "$WORK" && WORK=$(cd "$WORK" && pwd)
PID=$WORK/server.pid
HTTPS_HOSTS="golf.league.example docs.google.com play.google.com www.facebook.com instagram.com"

running() { [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; }

answers() {
    python3 -c "import http.client as h; c = h.HTTPConnection('127.0.0.1', 80, timeout=2)
c.request('GET', '/season2024/show_app_version.php', headers={'Host': 'scores.example'}); assert c.getresponse().status == 200" 2>/dev/null
}

certs() {
    [ -f "$WORK/cert.pem" ] && [ -f "$WORK/key.pem" ] || {
        SAN=$(for h in $HTTPS_HOSTS; do printf 'DNS:%s,' "$h"; done)
        openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=golf.league.example \
            -addext "subjectAltName=${SAN%,}" -keyout "$WORK/key.pem" -out "$WORK/cert.pem" 2>/dev/null || exit 1
        rm -f "$WORK/truststore.jks"
    }
    [ -f "$WORK/truststore.jks" ] || keytool -importcert -noprompt -alias kgl-stand-in -file "$WORK/cert.pem" \
        -keystore "$WORK/truststore.jks" -storetype JKS -storepass changeit >/dev/null 2>&1 || exit 1
}

case "$1" in
start)
    running && { echo "league stand-in already running (pid $(cat "$PID"))"; exit 0; }
    certs
    nohup python3 "$HERE/server.py" "$WORK" >"$WORK/server.log" 2>&1 &
    echo $! >"$PID"
    i=0
    until answers; do
        i=$((i + 1))
        if [ $i -gt 50 ] || ! running; then echo "league stand-in did not start:"; cat "$WORK/server.log"; rm -f "$PID"; exit 1; fi
        sleep 0.2
    done
    echo "league stand-in running (pid $(cat "$PID")), trust store $WORK/truststore.jks"
    ;;
stop)
    if running; then
        kill "$(cat "$PID")"
        i=0; while running && [ $i -lt 50 ]; do i=$((i + 1)); sleep 0.1; done
        echo "league stand-in stopped"
    fi
    rm -f "$PID"
    ;;
restart)
    "$0" stop && "$0" start
    ;;
run)
    shift
    "$0" start || exit 1
    "$@"
    rc=$?
    "$0" stop
    exit $rc
    ;;
*)
    echo "usage: $0 start|stop|restart|run COMMAND..." >&2; exit 2
    ;;
esac
