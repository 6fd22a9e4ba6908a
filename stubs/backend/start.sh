#!/bin/bash
# Starts the local stand-in backend for the app (parse-server on PostgreSQL) in the background,
# unless it already answers, and waits until it does.
cd "$(dirname "$0")"
HEALTH=http://127.0.0.1:1337/parse/health
curl -sf $HEALTH >/dev/null && exit 0
pg_isready -q -h 127.0.0.1 || pg_ctlcluster --skip-systemctl-redirect $(ls /etc/postgresql) main start || exit 1
[ -d node_modules/parse-server ] || npm install --no-package-lock --no-audit --no-fund || exit 1
psql -h 127.0.0.1 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'app_backend'" | grep -q 1 \
  || createdb -h 127.0.0.1 -U postgres app_backend || exit 1
nohup node server.js >> server.log 2>&1 &
for i in $(seq 90); do curl -sf $HEALTH >/dev/null && exit 0; kill -0 $! || break; sleep 1; done
echo "backend did not start, see stubs/backend/server.log" >&2; exit 1
