/*
 * Each start whose Intent carries info posts one notification titled with the app's label under
 * the "game" channel; the service never binds and stops itself after every start.
 */
package proj.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Shows the player a notification with the "info" it was started with, then stops.
 */
public class CreateDialogService extends Service
{
	private static final String CHANNEL_ID = "game";

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String info = intent == null ? null : intent.getStringExtra("info");
		if (info != null)
		{
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			String title = getString(getApplicationInfo().labelRes);
			// Creating a channel that already exists adds no second one, so this can repeat on
			// every start.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.ic_dialog_info)
					.setContentTitle(title)
					.setContentText(info)
					.setAutoCancel(true)
					.build();
			// The id comes from the text, so the same info again replaces its earlier notification
			// instead of stacking.
			manager.notify(info.hashCode(), notification);
		}
		// stopSelf(startId) stops only if no newer start has arrived; START_NOT_STICKY keeps the
		// system from restarting the service after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
