/*
 * Keeps the current connection in the shared static fields DataUtils.networktype and
 * DataUtils.networkflag, and sends CHANGENETWORK_ACTION when the connected type changes, a
 * connection returns, or no network is connected.
 */
package com.cyvovo.tv_sf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DataUtils;

public class NetworkBR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networks = cm.getAllNetworkInfo();
		// Only the first CONNECTED entry counts, because the method returns right after handling
		// it.
		for (int i = 0; i < networks.length; i++) {
			if (networks[i].getState() == NetworkInfo.State.CONNECTED) {// 判断当前连接的网络
				// 检测是否网络发送改变
				boolean isTypeChanged = DataUtils.networktype != networks[i].getType();
				// Example: stored type 1 with the flag true and a connected type 0 sends a
				// broadcast and stores 0, while the same type with the flag true sends nothing.
				if(isTypeChanged || !DataUtils.networkflag){
					DataUtils.networktype =  networks[i].getType();
					DataUtils.networkflag = true;
					Intent intent1 = new Intent(Constants.CHANGENETWORK_ACTION);
					context.sendBroadcast(intent1);
				}
				return;
			}
		}
		// Reached only when no entry is connected, and this broadcast is sent every time, even if
		// the flag was already false.
		DataUtils.networkflag = false;
		Intent intent1 = new Intent(Constants.CHANGENETWORK_ACTION);
		context.sendBroadcast(intent1);

	}

}
