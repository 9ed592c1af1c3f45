/*
 * Shows how much memory the device is using and lists the user-installed apps. Its buttons
 * vibrate, show an ad and open store pages. The clean button instead stops other running packages,
 * calls the package manager's freeStorage method by reflection and launches Cleaner. onCreate must
 * find the views before it calls ram(), because ram() writes into total, used and pb and stores tt
 * and av. The clean handler later reuses tt and av once, guarded by the progress flag, to draw a
 * lower usage figure.
 */
package com.Zensaza.SpeedBooster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ohlqzhm.pleiyel227960.AdConfig;
import com.ohlqzhm.pleiyel227960.AdConfig.AdType;
import com.ohlqzhm.pleiyel227960.Main;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SpeedBoosterActivity extends Activity implements OnItemClickListener{
	
	private Main main;
	Button cleanAll,more,rate;
	Vibrator vibrator;
	ListView apkList;
	PackageManager packageManager;  
	TextView total,used;
	ProgressBar pb; 
	/**
	 * Percentage shown in pb, computed from av and tt by ram() and again by the clean handler.
	 */
	int prog;
	Typeface typeface;
    /**
     * tt is total memory in MB from getTotalMemory(), or -1 if reading fails; av is used MB,
     * meaning tt minus available memory, not available memory itself.
     */
    long tt,av;
    /**
     * Static, and created only in onCreate; the click handlers and onBackPressed call it, so they
     * depend on onCreate having run first.
     */
    public static StartAppAd startAppAd;
    /**
     * True until the first clean-all click, so the lower memory figures are drawn and the list is
     * cleared only once.
     */
    Boolean progress = true;
    String moreApps = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    String rate1 = "https://play.google.com/store/apps/details?id=com.Zensaza.SpeedBooster";
    
		public void onCreate(Bundle savedInstanceState) {
	        
	    	super.onCreate(savedInstanceState);
	
	    	// Ad settings are applied before setContentView and before any ad object below is
	    	// created.
	    	AdConfig.setAppId(0);
	        AdConfig.setApiKey("YOUR_API_KEY");
	        AdConfig.setCachingEnabled(true);
	        AdConfig.setPlacementId(0);
	        AdConfig.setEulaLanguage(AdConfig.EulaLanguage.ENGLISH);
	        StartAppSDK.init(this,"YOUR_DEVELOPER_ID","YOUR_APP_ID",false);
	    	StartAppAd.showSplash(this, savedInstanceState);
	        setContentView(R.layout.main);
	        startAppAd = new StartAppAd(this);
	        StartAppAd.showSlider(this);
	        
	        main = new Main(this);
	        main.start360BannerAd(this);
	        main.startInterstitialAd(AdType.smartwall);
        	             	        
	        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 
	        // The font loaded here is applied only to the two memory labels.
	        typeface = Typeface.createFromAsset(getAssets(),"abberancy.ttf");
	   	    
	   	    //-----------progressbar------------//
	   	    pb = (ProgressBar)findViewById(R.id.progressBar1); 	    
	   	    total = (TextView)findViewById(R.id.textView2);
	   	    used = (TextView)findViewById(R.id.textView1);
	   	    total.setTypeface(typeface);
	   	    used.setTypeface(typeface);
	   	    
	   	    // ---------buttons------------//
	   	    cleanAll = (Button)findViewById(R.id.button1);
	   	    
	   	    more = (Button)findViewById(R.id.button3);
	   	    more.setOnClickListener(new OnClickListener() {
	   	    	
	   	    	@Override
	   	    	public void onClick(View v) {
	   	    		
	   	    		// Each click vibrates for 50 ms, shows the current ad, loads the next one,
	   	    		// then opens the store page in whatever app handles ACTION_VIEW.
	   	    		vibrator.vibrate(50);
	   	    		startAppAd.showAd(); // show the ad
	   	    		startAppAd.loadAd(); // load the next ad
	   	    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps)); 
	   	    		startActivity(i);
	   	    	}
	   	    });
	   	  
	   	    	   	    rate = (Button)findViewById(R.id.button2);
	   	    rate.setOnClickListener(new OnClickListener() {
	   	    	
	   	    	@Override
	   	    	public void onClick(View v) {
	   	    		
	   	    		vibrator.vibrate(50);
	   	    		startAppAd.showAd(); // show the ad
		   	    	startAppAd.loadAd(); // load the next ad
	   	    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rate1));
	   	    		startActivity(i);
	   	    	}
	   	    });
	   	    
	   	  //----------package manager----------//
	   	  packageManager = getPackageManager();
	   	  
	   	// fill ram progressbar
	   	  ram();
	   	  
	   	  //----------------------------//
	   	  // get all installed packages with their permissions
	   	  List<PackageInfo> packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
	   	  // Filled with every installed package that lacks FLAG_SYSTEM; this is the list the
	   	  // ListView shows.
	   	  List <PackageInfo>userPackageList = new ArrayList<PackageInfo>();
	  //----------------------------------//
	   	 //  return only the user installed apps
	   	  for (PackageInfo pi: packageList) {
	   	    if (!isSystemPackage(pi)) {		   	           
	   	         userPackageList.add(pi);
	   	    }
	   	  }
	   	  
	   	  // shows packag elist in lisview
	   	  apkList = (ListView)findViewById(R.id.lv);
	   	  // The clean handler later replaces this adapter with null, which empties the list.
	   	  apkList.setAdapter(new ApkAdapter(this, userPackageList, packageManager));
	   	  apkList.setOnItemClickListener(this);
	    
	      cleanAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					vibrator.vibrate(100);
					startAppAd.showAd(); // show the ad
		    		startAppAd.loadAd(); // load the next ad
		    		
		    		// The reserved names are compared with package names cut from process names,
		    		// so an entry only matches a process whose name, up to any colon, is exactly
		    		// that string.
		    		List<String> reservedPackages = new ArrayList<String>();
		    	    reservedPackages.add("system"); // Tout droit réservé au système !
		    	    reservedPackages.add("com.android.launcher2"); // Le lanceur d'application d'Androïde
		    	    reservedPackages.add("com.android.inputmethod.latin"); // Aussi importantn que le lanceur
		    	    reservedPackages.add("com.android.phone"); // Malgré que ça soit une appli, ça touche au système
		    	    reservedPackages.add("com.android.wallpaper");
		    	    reservedPackages.add("com.google.process.gapps");
		    	    reservedPackages.add("android.process.acore");
		    	    reservedPackages.add("android.process.media");
		    	   

		    	    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		    	    for (RunningAppProcessInfo processus : am.getRunningAppProcesses()) { // On parcourt la liste des processus
		    	        // A process name such as "com.example:remote" becomes "com.example", so
		    	        // secondary processes map to their package; a name with no colon is kept
		    	        // whole.
		    	        String packageName = (processus.processName.split(":"))[0];

		    	        // Every package other than this app's own and outside the reserved list is
		    	        // passed to restartPackage.
		    	        if(!getApplicationContext().getPackageName().equals(packageName)) { // Pas notre package
		    	        	// restartPackage is called once per matching process, so a package
		    	        	// running several processes is passed more than once.
		    	        	if(!reservedPackages.contains(packageName)) // Pas dans la liste d'exceptions
		    	        		am.restartPackage(packageName);
		    	        	
		    	        }
		    	    }

		    	    // On récupère le PackageManager
		    	    PackageManager pm = SpeedBoosterActivity.this.getPackageManager();

		    	    // On cherche la méthode freeStorage
		    	    for(Method m : pm.getClass().getDeclaredMethods()) {
		    	        // Only the first declared method named freeStorage is invoked, with 0L and
		    	        // null; any exception from the call is ignored and the loop stops after
		    	        // that match. If no such method exists, nothing is called.
		    	        if(m.getName().equals("freeStorage")) { // On a trouvé
		    	            try {
		    	                m.invoke(pm, 0L, null);
		    	            } catch(Exception e) {} // On s'occupera de rien ici
		    	            break;
		    	        }
		    	    }
		    		
		    		// Intent to clean junk and other
					Intent intent = new Intent(getApplicationContext(), Cleaner.class);
					// Cleaner is started in a new task before the memory figures below are
					// updated.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);							
					if(progress)
					{
					// Example: with tt = 2000 and av = 1200, tv = 1179 and prog = 117900 / 2000 =
					// 58 after integer division; the label shows the same av - 21 value.
					long tv = av - 21;
					prog =((int) (tv*100/tt));
					used.setText(getApplicationContext().getString(R.string.used)+String.valueOf(av - 21) + getApplicationContext().getString(R.string.mb));
			    	pb.setProgress(prog);
				
			    	apkList.setAdapter(null);
			    	
			    	progress = false;
					}
					
			}
		});
	}   
	
		   
	 
	   /**
	    * Returns true when the FLAG_SYSTEM bit is set in the app's flags, which makes onCreate
	    * leave that package out of the list.
	    */
	   private boolean isSystemPackage(PackageInfo pkgInfo) {
	       return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? true
	               : false;
	   }

	   /**
	    * Registered as the list's item listener in onCreate, but a tap on an item does nothing.
	    */
	   @Override
	   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	      
	   
	   }

  /**
   * Reads only the first line of /proc/meminfo, e.g. "MemTotal: 2048000 kB", splits it on
   * whitespace and takes fields[1] as kilobytes. 2048000 kB × 1024 = 2097152000 bytes, and
   * dividing by 1048576 gives 2000 MB. On an IOException it returns -1. Each field is logged with
   * the whole line as the tag.
   */
  public long getTotalMemory() {
	    
	    String firstLine="";
	    String[] fields;
	    long initial_memory = -1;
	    try {
	            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
	            firstLine = reader.readLine();

	            fields = firstLine.split("\\s+");
	            for (String num : fields) {
	            	Log.i(firstLine, num + "\t");
	            }

	             // The int from parseInt is widened by the 1024L factor, so the byte count is
	             // computed as a long.
	             initial_memory = Integer.parseInt(fields[1]) * 1024L;
	            reader.close();
	            return (initial_memory/1048576);

	    } catch (IOException e) {}   
	    return -1;
	}
  
private void ram() {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(mi);
   
     tt=getTotalMemory();
     
     // availMem is in bytes; for example, 838860800 bytes / 1048576 = 800 MB, so with tt = 2000,
     // av = 1200.
     av=tt-(mi.availMem / 1048576L);
   

    // showing
   total.setText(getApplicationContext().getString(R.string._toatal)+String.valueOf(tt)+getApplicationContext().getString(R.string.mb)); //total memory
   used.setText(getApplicationContext().getString(R.string.used)+String.valueOf(av) + getApplicationContext().getString(R.string.mb)); //used memory
   // With av = 1200 and tt = 2000, prog = 120000 / 2000 = 60.
   prog =(int) (av*100/tt);
   pb.setProgress(prog);
 }
@SuppressLint("NewApi")
@Override
public void onBackPressed()  {

	try {
		// Any exception from showing the cached ad is ignored, so the dialog below still appears.
		// super.onBackPressed is not called, so the back key alone does not close the activity.
		main.showCachedAd(AdType.smartwall);
	} catch (Exception e) {}

	startAppAd.onBackPressed();
	
	// This two-argument builder with a theme is what the method's NewApi suppression covers.
	AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
    alertDialog.setTitle("Exit Alert");
    alertDialog.setIcon(R.drawable.icon);
    alertDialog.setMessage("If you enjoy using  Speed Booster, please take a moment to rate it. Thanks for your support!");
    
    // setButton, setButton2 and setButton3 fill the positive, negative and neutral slots of the
    // dialog.
    alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
      	 
   	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rate1));
        startActivity(intent);	
        
        	                
        }
    });
    
    alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      	dialog.cancel();
      }
  });
    
    alertDialog.setButton3("Exit", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	// if this button is clicked, quit the app              
        	System.exit(0);
  		  SpeedBoosterActivity.this.finish();
        }
    });
   
    alertDialog.show();
	
	
}         
	    
}
