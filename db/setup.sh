#!/bin/bash
# Creates the role evvinor (password evvinor, may create databases), drops and recreates the
# database (default evvinor) and loads src/main/resources/db/schema.sql, then seed.sql.
# Run as root on the machine that runs PostgreSQL:  bash db/setup.sh [database]
set -e
DB=${1:-evvinor}
SQL=$(cd "$(dirname "$0")/../src/main/resources/db" && pwd)

su postgres -c "psql -X -q -v ON_ERROR_STOP=1" <<END
SET client_min_messages = warning;
DO \$\$ BEGIN
	IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'evvinor') THEN
		CREATE ROLE evvinor;
	END IF;
END \$\$;
ALTER ROLE evvinor LOGIN CREATEDB PASSWORD 'evvinor';
DROP DATABASE IF EXISTS "$DB" WITH (FORCE);
CREATE DATABASE "$DB" OWNER evvinor;
END

# the tables belong to evvinor; the files go through stdin, so user postgres needs no access to them
{ echo "SET ROLE evvinor;"; cat "$SQL/schema.sql" "$SQL/seed.sql"; } \
	| su postgres -c "psql -X -q -v ON_ERROR_STOP=1 -d '$DB'"
echo "Database $DB is ready (role evvinor)."
