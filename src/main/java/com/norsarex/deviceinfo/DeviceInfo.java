package com.norsarex.deviceinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 <h5>A library class to get available information from the device.</h5>
   */
public class DeviceInfo{
 Activity context;
 
 /*package*/ Calendar myCalander = Calendar.getInstance();
 boolean dialogReturn; 
 
 /*package*/ String deviceFormat = "dd-MM-yyyy hh:mm a";
 /*package*/ SimpleDateFormat sdf = new SimpleDateFormat(deviceFormat , Locale.US);
 LocationManager locationManager;
 BluetoothAdapter bluetoothAdapter;

 /**
 * <h5>Initializes all required services for the devicemanager.</h5>
 * @param context - Base class of Android Activity context
 */
	public DeviceInfo(Activity context){
		this.context = context;
		 locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) ;
		 // This is null on devices without Bluetooth, and isBluetoothEnable checks for that.
		 bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}	
	/**
	 * Get the Developer name
	 * @return Name of the Developer
	 */
	public synchronized String getDeveloper(){
		return "Jane Developer";
		}
	
	/**
	 * Get the Developer name
	 * @return Name of the Developer
	 */
	public synchronized String showDeveloper(){
	    return "Jane Developer";
	}
	/**
	 * Get The Bluetooth status.
	 * @return Whether bluetooth is enable or Disable
	 */
	public synchronized boolean isBluetoothEnable(){
		// With no adapter, this shows a toast and reports false, the same as when Bluetooth is
		// off.
		if (bluetoothAdapter == null) 
		{
		    showToast("Device does not support bluetooth!",Toast.LENGTH_LONG);
		} 
		else 
		{
		    if (bluetoothAdapter.isEnabled())
		    {
		        return true;
		    } 
		}
		return false;
	}

	/**
	 * Enable GPS From Setting Dialog
	 */
	public synchronized void enableGPS() {
		// The dialog appears only while the GPS provider is off. Choosing Yes opens the location
		// settings screen, and the user turns GPS on there.
		if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Location Manager");
		builder.setMessage("Would you like to enable GPS?");
		builder.setPositiveButton("Yes",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(i);
		dialog.dismiss();
		}
		});

		builder.setNegativeButton("No",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		}
		});
		builder.create().show();
		}
	}
	
	/**
	 * Whether GPS is Available?
	 * @return True/False
	 */
	
public synchronized boolean isGPSEnable() 
{

	if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
	{
		return false;
	}
	else
	{		
		return true;
	}
}
/**
 * Alert Dialog Show
 * @param title Alert Dialog Title
 * @param msg Alert Dialog Message 
 * @param positiveButtonName name of the Positive Button
 * @param negativeButtonName name of the Negative Button
 */

public synchronized void showAlertDialog(String title,String msg,String positiveButtonName,String negativeButtonName)
{
	// Empty strings fall back to default text. A null argument throws NullPointerException here.
	if(title.equals(""))
		title = "Alert Dialog Title";
	if(msg.equals(""))
		msg = "Your Message is here";
	if(positiveButtonName.equals(""))
		positiveButtonName = "Yes";
	if(negativeButtonName.equals(""))
		negativeButtonName = "No";
	AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
	alertbox.setTitle(title);
    alertbox.setMessage(msg);   // Set Message

     alertbox.setPositiveButton(positiveButtonName, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
        	 dialogReturn=true;
        	 dialog.dismiss();
        	 }
         }); // Response when positive button pressed

         alertbox.setNegativeButton(negativeButtonName,new DialogInterface.OnClickListener(){
         public void onClick(DialogInterface dialog, int which) {
        	 dialogReturn=false;
        	 dialog.dismiss();
        	 }
         });  // Response when negative button pressed
         
         // show() returns at once. dialogReturn changes only when a button is clicked, so until
         // then it holds the earlier answer, which starts as false.
         alertbox.show();  // Show the dialog
}
public boolean getDialogReturn(){
	return dialogReturn;
}
	
	/**
	 * Display toast regarding msg String.
	 * @param msg - Message specified in the context of the Toast.
	 * @param duration - Toast display duration.
	 */
	public synchronized void showToast(String msg, int duration)
	{
		Toast.makeText(context,msg, duration).show();
	}
	
	/**
	 * Get the current date and Time of the device
	 * @return Current date and time formatted with the current format.
	 */
   public synchronized String getDateTime(){
       // The shared Calendar and SimpleDateFormat are not thread-safe, so they are only touched
       // from synchronized methods. This uses whatever format the last getDateTime(String) call
       // set.
       myCalander.setTimeInMillis(System.currentTimeMillis());
       return sdf.format(myCalander.getTime());
	}
   /**
	 * Get the current date of the device
	 * @param format custom date Format.
	 * @return Current date formatted with the given format, or "Wrong Format".
	 */
   public synchronized String getDateTime(String format){
	   String dateTime=null;
       try{
     	  // This replaces the shared formatter, so later getDateTime() calls keep this format. A
     	  // bad pattern throws IllegalArgumentException and a null one throws
     	  // NullPointerException. In both cases sdf stays unchanged and "Wrong Format" is
     	  // returned.
     	  sdf = new SimpleDateFormat(format , Locale.US);
           myCalander.setTimeInMillis(System.currentTimeMillis());
           dateTime = sdf.format(myCalander.getTime());
           }
       catch(Exception e){
    	   dateTime = "Wrong Format";
       }
       return dateTime;
	}
	 	   /**
		 * Gets the unique device ID.
		 * Requires <uses-permission 
		 * android:name="android.permission.READ_PHONE_STATE"></uses-permission> 
		 * permission to get the device id.
		 * @return (String) identifier - Unique identifier of the android device.
		 */
     public synchronized  String getIMEINumber(){
		   String identifier=null;
		   
		   	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		   	if (tm != null)
		   			identifier = tm.getDeviceId();
			// Device ID may be null or empty, for example when there is no telephony. In that case
			// ANDROID_ID is used instead.
			if (identifier == null || identifier .length() == 0){
				identifier = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}

        return identifier;
	}
	
	/**
	 * Get the Android API Level
	 * @return The API level Number
	 */
	public synchronized  String getAPILevel(){
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * Get the device model name.
	 * @return Model name of the device.
	 */
	public synchronized  String getDeviceModelName(){
		return String.valueOf(Build.MODEL);
	
	}
	/**
	 * Get the OS Version of The device.
	 * @return Operating System Version
	 */
	public synchronized  String getOSVersion(){
		return String.valueOf(Build.VERSION.RELEASE);
	}
	/**
	 * Whether network is available?
	 * @return true or false
	 */
	public synchronized  boolean isNetworkAvailable(){
	    ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // This is null when no network is active. The method reports true only for a network that
	    // is both available and connected.
	    NetworkInfo netInfo = cManager.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
}
