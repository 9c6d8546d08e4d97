// Stand-in for GCM push delivery (no push service can be reached from here). A parse-server push
// adapter that delivers nothing: it appends each push as one JSON line to a log file, with the
// push body and the objectIds of the installations it targets, and reports each one as sent.
const fs = require('fs');

class LogPushAdapter {
  constructor(options) {
    this.logFile = options.logFile;
  }

  getValidPushTypes() {
    return ['android', 'ios'];
  }

  send(body, installations) {
    const line = { body, installations: installations.map(installation => installation.objectId) };
    fs.appendFileSync(this.logFile, JSON.stringify(line) + '\n');
    return Promise.resolve(installations.map(installation => ({
      device: { deviceToken: installation.deviceToken, deviceType: installation.deviceType },
      transmitted: true,
    })));
  }
}

module.exports = LogPushAdapter;
