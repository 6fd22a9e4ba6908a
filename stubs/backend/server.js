// Local stand-in backend for the app: parse-server on PostgreSQL, chapter files, recorded
// mail, a Facebook sign-in stand-in and Mixpanel endpoints, all on http://127.0.0.1:1337.
const fs = require('fs');
const express = require('express');
const { ParseServer } = require('parse-server');

const origin = 'http://127.0.0.1:1337';
const app = express();
const server = new ParseServer({
  databaseURI: 'postgres://postgres@127.0.0.1:5432/app_backend',
  appId: 'YOUR_PARSE_APPLICATION_ID',
  masterKey: 'local-master-key',
  masterKeyIps: ['127.0.0.1', '::1'],
  serverURL: origin + '/parse',
  publicServerURL: origin + '/parse',
  appName: 'Local Backend',
  cloud: __dirname + '/cloud/main.js',
  directAccess: true,
  allowClientClassCreation: true,
  verifyUserEmails: false,
  // Records each message as a JSON line in mail.log instead of sending it.
  emailAdapter: { module: { sendMail: async (m) => fs.appendFileSync(__dirname + '/mail.log', JSON.stringify(m) + '\n') } },
  // Accepts any Facebook id/token without contacting Facebook.
  auth: { facebook: { module: { validateAuthData: async () => {}, validateAppId: async () => {} } } },
});

server.start().then(async () => {
  app.use('/parse', server.app); // built first: directAccess lets the seeding below skip HTTP
  // Seeds the Key rows the app reads, when missing.
  for (const [keyName, col, value] of [['publicAppKey', 'stringValue', 'local-public-app-key'], ['minVersion', 'numberValue', 21026]]) {
    if (!(await new Parse.Query('Key').equalTo('keyName', keyName).first({ useMasterKey: true })))
      await new Parse.Object('Key', { keyName, [col]: value }).save(null, { useMasterKey: true });
  }
  app.use('/files', express.static(__dirname + '/files'));
  app.all(['/track', '/engage', '/groups'], (req, res) => res.send('1'));
  app.all('/decide', (req, res) => res.json({})); // Mixpanel parses decide as a JSON object
  app.listen(1337, '127.0.0.1');
});
