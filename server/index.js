// The app's Parse backend: parse-server on PostgreSQL + PostGIS, on localhost:1337/parse.
// Run from the data folder (server/start does): uploaded files go to ./files, pushes to ./push.log.
const path = require('path');
const { ParseServer } = require('parse-server');
const FileSystemAdapter = require('@parse/fs-files-adapter');
const LogPushAdapter = require('../stubs/push-adapter');

// The app id and client key are the app's string resources (src/main/res/values/strings.xml).
const appId = 'yardsale';
const clientKey = 'yardsale-client-key';
const masterKey = process.env.PARSE_MASTER_KEY || 'yardsale-master-key';
const port = 1337;

// The hosted Parse service let an app send a push from the device ("client push"). parse-server
// takes POST /parse/push only with the master key, so this app's own requests get it here.
function clientPush(req, res, next) {
  if (req.method === 'POST' && req.path === '/parse/push'
      && req.get('X-Parse-Application-Id') === appId && req.get('X-Parse-Client-Key') === clientKey) {
    req.headers['x-parse-master-key'] = masterKey;
  }
  next();
}

ParseServer.startApp({
  appId,
  clientKey,
  masterKey,
  port,
  mountPath: '/parse',
  serverURL: `http://localhost:${port}/parse`,
  databaseURI: process.env.DATABASE_URI || 'postgres://yardsale:yardsale@localhost:5432/yardsale',
  allowClientClassCreation: true,
  filesAdapter: new FileSystemAdapter(),
  push: { adapter: new LogPushAdapter({ logFile: path.resolve('push.log') }) },
  middleware: clientPush,
}).catch(error => {
  console.error(error);
  process.exit(1);
});
