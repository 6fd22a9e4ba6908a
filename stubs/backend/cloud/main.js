// Cloud code of the local stand-in backend: links to the chapter archives in ../files.
const fs = require('fs');

Parse.Cloud.define('generateUpdateLink', (req) => {
  const name = req.params.fileName;
  if (!name || !fs.existsSync(__dirname + '/../files/' + name)) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No such file');
  return new URL(Parse.serverURL).origin + '/files/' + encodeURIComponent(name);
});
