/*
 * Lists the leagues of one group, chosen by the cod extra that Main sends, read through DBHelper.
 * onCreate prepares and opens the database, picks a table by default language, reads every row
 * ordered by num and keeps those whose column 4 equals the group key. Tapping a kept row opens
 * MenuTer with the same four extras Favoritas sends, provided a network is active, and otherwise
 * shows a toast. The options menu repeats the upgrade, share and about actions.
 */
package com.ixvelin.WorldLeagues;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvelin.WorldLeagues.Clases.DBHelper;
import com.ixvelin.WorldLeagues.Clases.Item_Liga;
import com.ixvelin.WorldLeagues.Clases.Item_Liga_ArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuSec extends Activity{

	private ListView m_list;
	private TextView m_titulo;
	private Context m_context;
	/**
	 * Upgrade dialog built by the first options-menu item; kept as a field so its close listener
	 * can reach it.
	 */
	private Dialog m_vc_dialog;
	/**
	 * Table name to query, chosen from the default language.
	 */
	private String m_db;
	/**
	 * Group key from the launching intent; from Main it is lig_esp, lig_eur or lig_otr.
	 */
	private String m_cod;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.menucomp);

		m_titulo = (TextView) findViewById(R.id.mc_text);
		m_list = (ListView) findViewById(R.id.mc_list);
		m_context = this;

		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			m_cod = extras.getString("cod");
		}

		//Según el idioma se realiza una consulta o otra
		if(Locale.getDefault().getISO3Language().equalsIgnoreCase("spa")){
			// Both tables are read below with the same column indexes (0 to 4, plus num for
			// ordering), so they are expected to share one layout.
			m_db = "ligas_bd";
		}else{
			m_db = "lbd_en";
		}

		//Primero se carga la base de datos del idioma correspondiente en la lista ligas según donde se haya dado click
		final List<Item_Liga> ligas = new ArrayList<Item_Liga>();
		DBHelper myDbHelper = new DBHelper(this);

		try {

			// createDataBase runs before openDataBase; an IOException here is rethrown as an
			// unchecked Error, so onCreate does not continue.
			myDbHelper.createDataBase();

		} catch (IOException ioe) {
			throw new Error("Unable to create database");

		}

		try {
			myDbHelper.openDataBase();

		}catch(SQLException sqle){
			throw sqle;
		}


		// A key matching none of the three leaves the title as the layout set it; the row filter
		// below still runs.
		if(m_cod.equalsIgnoreCase("lig_esp")){
			m_titulo.setText(R.string.ligas_esp);
		}else if(m_cod.equalsIgnoreCase("lig_eur")){
			m_titulo.setText(R.string.ligas_eur);
		}else if(m_cod.equalsIgnoreCase("lig_otr")){
			m_titulo.setText(R.string.ligas_otras);
		}


		// num only sets the order; the group filter is applied in Java rather than in the query,
		// so every row of the table is read.
		Cursor c = myDbHelper.rawquery("SELECT * FROM "+m_db+" Order By "+"num", null);
		if (c.moveToFirst()) {
			do {
				// Column 4 holds the group key, compared ignoring case, so a row storing LIG_ESP
				// would also match lig_esp.
				if(c.getString(4).equalsIgnoreCase(m_cod)){
					String cod = c.getString(0);
					String nombre = c.getString(1);
					String flag = c.getString(2);
					String cod_url = c.getString(3);

					// The Item_Liga constructor takes nombre first and cod third, not the table's
					// column order.
					ligas.add(new Item_Liga(nombre,flag,cod,cod_url));

				}
			} while (c.moveToNext());
		}

		// The rows are already copied into ligas, so the list does not depend on the database or
		// the cursor after this.
		myDbHelper.close();
		c.close();

		Item_Liga_ArrayAdapter adapter = new Item_Liga_ArrayAdapter(getApplicationContext(),R.layout.list_menucomp_item,ligas);
		m_list.setAdapter(adapter);

		m_list.setOnItemClickListener(new OnItemClickListener(){

			// which is the row position, used directly as an index into ligas, whose order the
			// adapter shows unchanged.
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {

				if(isConnected(m_context)){
					Intent newActivity = new Intent(getApplicationContext(), MenuTer.class);
					newActivity.putExtra("cod", ligas.get(which).getCod());
					newActivity.putExtra("cod_tit", ligas.get(which).getNombre());
					newActivity.putExtra("cod_url", ligas.get(which).getcod_url());
					newActivity.putExtra("cod_flag", ligas.get(which).getFlag());
					startActivity(newActivity);
				}else{
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(m_context, R.string.error_noconnection, duration);
					toast.show();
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
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		Dialog m_menu_dialog;

		switch(item.getItemId()){

		case R.id.menuItem1: //Actualizar
			// The first button opens a store page through ACTION_VIEW; the second dismisses the
			// dialog.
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
			// The left icon is set after show(), once the dialog's window exists with the feature
			// requested above.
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
			// Breaks rather than returning, so the superclass result is returned for the about
			// item.
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
