/*
 * Entry menu with four fixed rows: three league groups and a full-version dialog. Tapping a group
 * row while a network is active opens MenuSec with the extra cod set to lig_esp, lig_eur or
 * lig_otr, which MenuSec uses both to choose its title and to filter database rows; offline taps
 * only show a toast. A Spanish default locale sets a different logo image. The options menu
 * repeats the upgrade, share and about actions found in Favoritas and MenuSec.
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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Locale;

public class Main extends Activity{

	private ListView m_menu;
	private ImageView m_logo;
	private Context m_context;
	/**
	 * Holds whichever upgrade dialog was built last, from the fourth row or the first menu item;
	 * each close listener dismisses the instance stored here at click time.
	 */
	private Dialog m_vc_dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		m_menu = (ListView) findViewById(R.id.main_menu);
		m_logo = (ImageView) findViewById(R.id.main_logo);

		// Stored so the anonymous listeners below can pass the activity as a Context without
		// qualifying this.
		m_context = this;

		//Según el idioma se utiliza un logotipo u otro que tiene el logo y el nombre
		if(Locale.getDefault().getISO3Language().equalsIgnoreCase("spa")){
			// getISO3Language yields three-letter codes, so only a Spanish locale matches spa; any
			// other language keeps the image the view already has.
			m_logo.setImageResource(R.drawable.main_logo);
		}
		
		//Se rellena la lista con el array que contiene las Strings a mostrar
		String[] opcs = {this.getString(R.string.ligas_esp),
				this.getString(R.string.ligas_eur),
				this.getString(R.string.ligas_otras),
				this.getString(R.string.favs_sim)
		};

		// The order of opcs fixes the positions 0 to 3 that the click switch relies on; reordering
		// one requires reordering the other.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,R.layout.list_mainmenu_item,opcs);

		m_menu.setAdapter(aa);

		m_menu.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,	int which, long id) {
				// which is the tapped row's position, matching the order of opcs.
				switch (which){

				case 0: //España
					if(isConnected(m_context)){
						Intent newActivity = new Intent(getApplicationContext(), MenuSec.class);
						// MenuSec compares this key, ignoring case, against column 4 of each
						// league row, so only that group's leagues are listed.
						newActivity.putExtra("cod", "lig_esp");
						startActivity(newActivity);
					}else{
						int duration = Toast.LENGTH_SHORT;

						Toast toast = Toast.makeText(m_context, R.string.error_noconnection, duration);
						toast.show();
					}

					break;

				case 1: //Europa
					if(isConnected(m_context)){
						Intent newActivity = new Intent(getApplicationContext(), MenuSec.class);
						// Same flow as row 0 with the European group key.
						newActivity.putExtra("cod", "lig_eur");
						startActivity(newActivity);
					}else{
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText(m_context, R.string.error_noconnection, duration);
						toast.show();
					}

					break;

				case 2: //Otros
					if(isConnected(m_context)){
						Intent newActivity = new Intent(getApplicationContext(), MenuSec.class);
						// Same flow with the key for the remaining leagues.
						newActivity.putExtra("cod", "lig_otr");
						startActivity(newActivity);
					}else{
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText(m_context, R.string.error_noconnection, duration);
						toast.show();
					}

					break;

				// Needs no network check because it only shows a local dialog.
				case 3: //Versión completa
					// Main.this is needed because inside the listener this refers to the anonymous
					// class, not the activity.
					m_vc_dialog = new Dialog(Main.this);
					m_vc_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
					// dialog_vc here, whereas the Actualizar menu item uses dialog_vc2; both
					// layouts share the two button ids used below.
					m_vc_dialog.setContentView(R.layout.dialog_vc);
					m_vc_dialog.setTitle(m_context.getString(R.string.app_name));
					m_vc_dialog.setCancelable(true);
					Button m_vc_dialog_button = (Button) m_vc_dialog.findViewById(R.id.but_dialog_vc1);
					m_vc_dialog_button.setOnClickListener(new OnClickListener(){
						public void onClick(View v){
							Intent intent = new Intent(Intent.ACTION_VIEW);  
							intent.setData(Uri.parse("market://details?id=com.ixvelin.WorldLeaguesPro"));  
							startActivity(intent);
						}
					});
					Button m_vc_dialog_button2 = (Button) m_vc_dialog.findViewById(R.id.but_dialog_vc2);
					m_vc_dialog_button2.setOnClickListener(new OnClickListener(){
						public void onClick(View v){
							m_vc_dialog.dismiss();
						}
					});

					m_vc_dialog.show();
					// The left icon is set after show(), once the dialog's window exists with the
					// feature requested above.
					m_vc_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.icon_balon);

					break; 
				}

			}
		});
	}

	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available; a null from getActiveNetworkInfo counts as offline.
	 */
	private boolean isConnected(Context ctx){
		ConnectivityManager conMgr =  (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		if (!i.isAvailable())
			return false;
		return true;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		//Inflate Menu from xml resource
		getMenuInflater().inflate(R.menu.menu_main,menu);
		// Returning true makes the inflated menu visible.
		return true;
	}


	/**
	 * The upgrade and share items return true; the about item breaks out, so the superclass result
	 * is returned for it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		Dialog m_menu_dialog;

		switch(item.getItemId()){

		case R.id.menuItem1: //Actualizar
			// Reuses the m_vc_dialog field, replacing any dialog built from the fourth list row.
			m_vc_dialog = new Dialog(this);
			m_vc_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			m_vc_dialog.setContentView(R.layout.dialog_vc2);
			m_vc_dialog.setTitle(m_context.getString(R.string.app_name));
			m_vc_dialog.setCancelable(true);
			Button m_vc_dialog_button = (Button) m_vc_dialog.findViewById(R.id.but_dialog_vc1);
			m_vc_dialog_button.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setData(Uri.parse("market://details?id=com.ixvelin.WorldLeaguesPro"));  
					startActivity(intent);
				}
			});
			Button m_vc_dialog_button2 = (Button) m_vc_dialog.findViewById(R.id.but_dialog_vc2);
			m_vc_dialog_button2.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					m_vc_dialog.dismiss();
				}
			});
			m_vc_dialog.show();
			m_vc_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.icon_balon);
			return true;

		case R.id.menuItem2: //Compartir
			// Sends a plain-text message through the system chooser, so the user picks the target
			// app.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
			shareIntent.setType("text/plain"); 
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.menu_compartir_text)); 
			startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_compartir)));
			return true;

		case R.id.menuItem3: //Acerca de
			// About dialog: the first button opens a store search through ACTION_VIEW, the second
			// dismisses it.
			m_menu_dialog = new Dialog(this);
			m_menu_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			m_menu_dialog.setContentView(R.layout.dialog_about);
			m_menu_dialog.setTitle(m_context.getString(R.string.app_name));
			m_menu_dialog.setCancelable(true);
			Button m_menu_dialog_button = (Button) m_menu_dialog.findViewById(R.id.but_dialog_vc1);
			m_menu_dialog_button.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setData(Uri.parse("market://search?q=pub:Ixvelin Apps"));  
					startActivity(intent);
				}
			});
			Button m_menu_dialog_button2 = (Button) m_menu_dialog.findViewById(R.id.but_dialog_vc2);
			m_menu_dialog_button2.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					m_menu_dialog.dismiss();
				}
			});
			m_menu_dialog.show();
			m_menu_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.icon_balon);
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
