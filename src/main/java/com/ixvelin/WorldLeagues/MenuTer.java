/*
 * Shows a three-row menu for one league code received in the launching intent. The first two rows
 * open MostrarInfo with type "1" or "2" plus the URL and code extras, but only while a network is
 * active. The third row shows a dialog linking to a store page. The options menu offers a similar
 * store dialog, a plain-text share chooser and an about dialog. onCreate stores the extras in
 * fields that the list listener reads later, so the listener relies on onCreate having run first.
 */
package com.ixvelin.WorldLeagues;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MenuTer extends Activity {

	private ListView m_list;
	/**
	 * The activity itself, kept so the anonymous listeners have a Context without qualifying
	 * `this`.
	 */
	private Context m_context;
	/**
	 * Holds whichever store dialog was opened last, from the list or the options menu; its cancel
	 * button dismisses the dialog this field refers to at click time.
	 */
	private Dialog m_vc_dialog;
	private TextView m_titulo;

	/**
	 * Copied from the "cod", "cod_tit" and "cod_url" extras; they stay null when the intent
	 * carried no extras.
	 */
	private String m_cod;
	private String m_cod_tit;
	private String m_cod_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar has to be removed before setContentView, or the window rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menutipo);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest re = new AdRequest(); 
	    adView.loadAd(re);

		m_titulo = (TextView) findViewById(R.id.mt_text);
		m_list = (ListView) findViewById(R.id.mt_list);
		m_context = this;

		Bundle extras = getIntent().getExtras();
		// Stays empty when there are no extras, so the third row then has no label.
		String text_fav = "";

		if (extras != null) {
			m_cod = extras.getString("cod");
			m_cod_tit = extras.getString("cod_tit");
			m_titulo.setText(m_cod_tit);
			m_cod_url = extras.getString("cod_url");
			text_fav = getString(R.string.info_addfav);
		} else {
			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.error_tryagain),
							Toast.LENGTH_SHORT);
			toast.show();
			// finish() does not leave this method, so the list below is still built before the
			// activity closes.
			finish();
		}

		// Row order is part of the contract with the click switch: position 0 means results (type
		// "1"), 1 means standings (type "2"), 2 opens the dialog.
		final String[] opcs = { getString(R.string.info_resultados),
				getString(R.string.info_clasificacion), text_fav };

		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,	R.layout.list_menutipo_item, opcs);
		m_list.setAdapter(aa);

		m_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				switch(position) {
					case 0:{
						// With no active network the next screen is not opened and only a toast is
						// shown.
						if (isConnected(m_context)) {
							Intent newActivity = new Intent(getApplicationContext(), MostrarInfo.class);
							newActivity.putExtra("cod_tipo", "1");
							newActivity.putExtra("cod_url", m_cod_url);
							newActivity.putExtra("cod", m_cod);
							startActivity(newActivity);
						} else {
							Toast toast = Toast.makeText(m_context, R.string.error_noconnection,Toast.LENGTH_SHORT);
							toast.show();
						}
						break;
					}
					case 1:{
						if (isConnected(m_context)) {
							Intent newActivity = new Intent(getApplicationContext(), MostrarInfo.class);
							newActivity.putExtra("cod_tipo", "2");
							newActivity.putExtra("cod_url", m_cod_url);
							newActivity.putExtra("cod", m_cod);
							startActivity(newActivity);
						} else {
							Toast toast = Toast.makeText(m_context,R.string.error_noconnection,Toast.LENGTH_SHORT);
							toast.show();
						}
						break;
					}
					case 2:{
						// MenuTer.this is needed because inside the listener `this` is the
						// anonymous listener, not a Context.
						m_vc_dialog = new Dialog(MenuTer.this);
						// The left-icon feature must be requested before setContentView; its
						// drawable is only assigned at the end, after show().
						m_vc_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
						m_vc_dialog.setContentView(R.layout.dialog_vc);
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
						
						break;
					}
				}
			}
		});

	}

	/**
	 * Starts from false and becomes true only when there is an active network that reports both
	 * connected and available. A null NetworkInfo, which means no active network, keeps the result
	 * false.
	 */
	private boolean isConnected(Context ctx) {

		boolean bol = false;
		ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i != null) {
			bol = true;
			if (!i.isConnected()) {
				bol = false;
			}
			if (!i.isAvailable()) {
				bol = false;
			}
		}

		return bol;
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
		// Same store dialog as list row 2 but built from the dialog_vc2 layout, and returning true
		// marks the item as handled.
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
				// A local dialog rather than the shared field, since only its own accept button
				// needs to reach it.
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
		// menuItem3 has no return, so after its dialog is shown control falls into this case and
		// the superclass result is returned; unknown item ids also end here.
		default: {
			return super.onOptionsItemSelected(item);
		}
		}

	}
	
}
