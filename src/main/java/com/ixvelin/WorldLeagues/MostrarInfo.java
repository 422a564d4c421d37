/*
 * Shows results or standings for one league in a WebView. onCreate reads the "cod_url" and
 * "cod_tipo" extras, titles the screen from the type and starts LoadContentOnWebView. That task
 * shows a cancellable progress dialog and fills the html_rf.txt asset template off the UI thread
 * through loadLocalResFile. It then loads the filled page into the WebView and dismisses the
 * dialog. m_localhtml is the state that the background step writes and onPostExecute reads. The
 * options menu repeats the store, share and about actions of MenuTer.
 */
package com.ixvelin.WorldLeagues;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class MostrarInfo extends Activity {

	private TextView m_titulo;
	private Dialog m_vc_dialog;
	private Context m_context;
	private ProgressDialog m_dialog;

	private WebView m_webview;

	private String m_cod_tipo;
	private String m_cod_url;
	/**
	 * Filled page text, written in doInBackground and read in onPostExecute; it stays null if the
	 * asset could not be read.
	 */
	private String m_localhtml;

	private AdView adView;
	
	@Override
	public void onDestroy() {
		// adView is null only if onCreate stopped before assigning it; destroying it before super
		// releases the ad view with the activity.
		if (adView != null) {	
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mostrarinfo);
		
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest re = new AdRequest();
	    adView.loadAd(re);
		
		m_context = this;
		m_titulo = (TextView) findViewById(R.id.mi_text);
		
		m_dialog = new ProgressDialog(this);
		m_dialog.setMessage(getString(R.string.loading));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			m_cod_url = extras.getString("cod_url");
			m_cod_tipo = extras.getString("cod_tipo");			
		} else {
			Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.error_tryagain),Toast.LENGTH_SHORT);
			toast.show();
			finish();
			// Returning here keeps the title code and the load task from running with null extras.
			return;
		}

		// Any value other than "1" is titled as standings.
		if (m_cod_tipo.equalsIgnoreCase("1")) {
			m_titulo.setText(R.string.info_resultados);
		} else {
			m_titulo.setText(R.string.info_clasificacion);
		}
		new LoadContentOnWebView().execute("html_rf.txt");
	}

	/**
	 * Runs the asset read and placeholder substitution in the background, while onPreExecute and
	 * onPostExecute handle the dialog and the WebView on the UI thread.
	 */
	private class LoadContentOnWebView extends AsyncTask<String, Void, Void> {
	protected void onPreExecute() {
			m_dialog.setCancelable(true);
			// Cancelling the progress dialog stops the task and closes the whole screen, so the
			// user is not left on an empty page.
			m_dialog.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					cancel(true);
					finish();
				}
			});
			m_dialog.show();
		}

		protected Void doInBackground(String... url) {
			try {
				m_localhtml = loadLocalResFile(url[0]);
				// The order of these two replacements matters, because the inserted URL itself
				// contains the TIPO placeholder. With cod_url "es/liga" and cod_tipo "2" the first
				// step yields ".../web/es/liga/TIPO/0/1" and the second turns it into
				// ".../web/es/liga/2/0/1". Slashes in cod_url are kept unencoded so it can span
				// path segments.
				m_localhtml = m_localhtml.replace("URL_SCRIPT", "http://www.resultados-futbol.com/web/"+ Uri.encode(m_cod_url, "/") + "/TIPO/0/1");
				m_localhtml = m_localhtml.replace("TIPO", Uri.encode(m_cod_tipo));
			} catch (Exception e) {
				// A null template after a failed asset read, which was already reported, ends here.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// The WebView is only touched here, on the UI thread.
			m_webview = (WebView) findViewById(R.id.mi_webview);
			// JavaScript is switched on before the filled template is loaded into the view.
			m_webview.getSettings().setJavaScriptEnabled(true);
			m_webview.loadDataWithBaseURL("", m_localhtml, "","UTF-8", "");
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			m_dialog.dismiss();
		}
	}

	/**
	 * Reads the whole asset into one buffer sized from available() with a single read, decodes it
	 * with the platform default charset and appends the info_advertencia string. On an IOException
	 * it returns null, shows a toast and finishes the activity.
	 */
	private String loadLocalResFile(String m_file) {

		String html = null;
		AssetManager assetManager = getAssets();
		InputStream input;
		try {
			input = assetManager.open(m_file);

			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();


			html = new String(buffer);

			html += getString(R.string.info_advertencia);

		} catch (IOException e) {
			e.printStackTrace();
			// Called from the background task, so the toast is made on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(getApplicationContext(),	getString(R.string.error_tryagain),	Toast.LENGTH_SHORT);
					toast.show();
				}
			});
			// finish() only closes the activity; the method still returns null to the caller.
			finish();
		}
		return html;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Same store dialog as in MenuTer, built from the dialog_vc2 layout; returning true marks
		// the item as handled.
		case R.id.menuItem1: {
			m_vc_dialog = new Dialog(this);
			m_vc_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			m_vc_dialog.setContentView(R.layout.dialog_vc2);
			m_vc_dialog.setTitle(m_context.getString(R.string.app_name));
			m_vc_dialog.setCancelable(true);
			
			Button vc_but_premium = (Button)m_vc_dialog.findViewById(R.id.but_dialog_vc1);
			vc_but_premium.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					//INTERNET
					Intent intent = new Intent(Intent.ACTION_VIEW);					
					intent.setData(Uri.parse("market://details?id=com.ixvelin.WorldLeaguesPro"));
					startActivity(intent);
					
				}
			});
			
			Button vc_but_cancelar = (Button)m_vc_dialog.findViewById(R.id.but_dialog_vc2);
			vc_but_cancelar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_vc_dialog.dismiss();					
				}
			});
			m_vc_dialog.show();	
			m_vc_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_balon);
			return true;

		}
		// Wraps a plain-text send intent in a chooser so the user picks the app that shares the
		// text.
		case R.id.menuItem2: {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.menu_compartir_text));
			startActivity(Intent.createChooser(sendIntent, getString(R.string.menu_compartir)));
			return true;
		}
		case R.id.menuItem3: {
				Dialog m_menu_dialog = new Dialog(this);
				m_menu_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
				m_menu_dialog.setContentView(R.layout.dialog_about);
				m_menu_dialog.setTitle(m_context.getString(R.string.app_name));
				m_menu_dialog.setCancelable(true);
				
				Button about_but_masapps = (Button)m_menu_dialog.findViewById(R.id.but_dialog_vc1);
				about_but_masapps.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//INTERNET
						Intent intent = new Intent(Intent.ACTION_VIEW);	
						intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
						startActivity(intent);

					}
				});
				
				Button about_but_aceptar = (Button)m_menu_dialog.findViewById(R.id.but_dialog_vc2);
				about_but_aceptar.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						m_menu_dialog.dismiss();					
					}
				});
			        m_menu_dialog.show();	
			        m_menu_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_balon);
			}
		// menuItem3 has no return, so after the about dialog is shown control falls into this case
		// and returns the superclass result.
		default: {
			return super.onOptionsItemSelected(item);
		}
		}
	}
}
