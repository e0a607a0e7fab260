/*
 * Wraps a ServiceRecorder in a Runnable, so that whatever runs it calls the recorder's stopSelf.
 */
package app.service;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.Service.ServiceRecorder;

public class ServiceStopper implements Runnable {
    public final ServiceRecorder recorder;

    public ServiceStopper(ServiceRecorder recorder){
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.stopSelf();
    }
}
