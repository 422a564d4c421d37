/*
 * Shows the leagues the user saved as favourites, read from the favs table of a private SQLite
 * database, and opens MenuTer for a tapped row. onCreate only binds the views and sets the title.
 * onStart reopens the database, builds a fresh list, switches between the list and the empty-state
 * text, and attaches a click listener that reads from that same list. Each tap first checks for an
 * active network and otherwise shows a short toast. The options menu offers an upgrade dialog, a
 * plain-text share chooser and an about dialog.
 */
package com.ixvelin.WorldLeagues;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import com.ixvelin.WorldLeagues.Clases.Item_Liga;
import com.ixvelin.WorldLeagues.Clases.Item_Liga_ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class Favoritas extends Activity{

	private ListView m_list;
	private TextView m_titulo,m_text_nofavs;
	private Context m_context;
	/**
	 * Upgrade dialog built by the first options-menu item; kept as a field so the close button's
	 * listener can reach it.
	 */
	private Dialog m_vc_dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.menucomp);

		m_titulo = (TextView) findViewById(R.id.mc_text);
		m_list = (ListView) findViewById(R.id.mc_list);
		m_text_nofavs = (TextView) findViewById(R.id.fav_nofavs);
		m_context = this;

		m_titulo.setText(R.string.favs);
	}

	/**
	 * Runs each time the screen comes back to the foreground, so the list, adapter and click
	 * listener are rebuilt from the table's current rows every time.
	 */
	@Override
	public void onStart(){
		super.onStart();

		//Primero se cargan la lista de favoritos que hay en la bd y se muestan o no seg√∫n exista o no informacion de lo contrario
		final List<Item_Liga> ligas = new ArrayList<Item_Liga>();

		// Declared outside the try so the finally block can close it whether opening or querying
		// succeeded or not.
		SQLiteDatabase favsDB = null;

		try {

			favsDB = this.openOrCreateDatabase("favsDb",MODE_PRIVATE,null);
			// Creates the table on first use so the SELECT below has something to read on a fresh
			// install; the column order (_cod, nombre, flag, cod_url) is what getString indexes 0
			// to 3 depend on.
			favsDB.execSQL("CREATE TABLE IF NOT EXISTS favs " + "(_cod VARCHAR, nombre VARCHAR, flag VARCHAR, cod_url VARCHAR);");

			Cursor c = favsDB.rawQuery("SELECT * FROM favs",null);

			if(c!=null){

				// moveToFirst returns false when the table has no rows, which is the case that
				// swaps in the no-favourites text.
				if(c.moveToFirst()){
					m_text_nofavs.setVisibility(View.GONE);
					m_list.setVisibility(View.VISIBLE);

					do {
						String cod = c.getString(0);
						String nombre = c.getString(1);
						String flag = c.getString(2);
						String cod_url = c.getString(3);

						// The Item_Liga constructor takes nombre first and cod third, not the
						// table's column order.
						ligas.add(new Item_Liga(nombre,flag,cod,cod_url));
					} while (c.moveToNext());

				}else{
					m_text_nofavs.setVisibility(View.VISIBLE);
					m_list.setVisibility(View.GONE);
				}
			}

			c.close();

		} catch (SQLiteException se) {
			// On a database error the list stays empty and neither view's visibility is changed by
			// this method.
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		} finally {
			if (favsDB != null)
				favsDB.close();
		}

		// Built after the finally block so the adapter is set even when the database could not be
		// read; the list is then simply empty.
		Item_Liga_ArrayAdapter adapter = new Item_Liga_ArrayAdapter(getApplicationContext(),R.layout.list_menucomp_item,ligas);
		m_list.setAdapter(adapter);

		m_list.setOnItemClickListener(new OnItemClickListener(){

			// which is the row position, used directly as an index into ligas, whose order the
			// adapter shows unchanged.
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {

				if(isConnected(m_context)){
					// These four extras use the same keys MenuSec sends, so MenuTer is opened the
					// same way from both screens.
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


	/**
	 * The upgrade and share items return true; the about item breaks out, so the superclass result
	 * is returned for it.
	 */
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
			// Uses the dialog_about layout but the same two button ids as the upgrade dialog.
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
