// Stand-in for the P2P engine's service (not served by any registry): a plain Service, no engine.
package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TVService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
