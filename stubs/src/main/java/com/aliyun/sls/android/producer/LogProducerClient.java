// Stand-in for Aliyun's log-service producer client: there is no log service here, so a record
// goes to the platform log.
package com.aliyun.sls.android.producer;

public class LogProducerClient {
    public void addLog(Log log) {
        android.util.Log.i("LogProducerClient", log.getContent().toString());
    }
}
