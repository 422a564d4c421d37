package com.ixvelin.WorldLeagues.Clases;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvelin.WorldLeagues.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds Item_Liga entries to rows showing name, flag icon and arrow.
 */
public class Item_Liga_ArrayAdapter extends ArrayAdapter<Item_Liga> {

	private Context context;
	private TextView item_nombre;

	private List<Item_Liga> items = new ArrayList<Item_Liga>();

	// mantiene una referencia a los objetos y al context
	public Item_Liga_ArrayAdapter(Context context, int textViewResourceId,
			List<Item_Liga> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// Shares the caller's list, so changes to it show on the next getCount and getView.
		this.items = objects;
	}

	// maneja la cantidad de items en la lista
	@Override
	public int getCount() {
		return this.items.size();
	}

	// o una instancia en determinada posicion del item
	@Override
	public Item_Liga getItem(int index) {
		return this.items.get(index);
	}

	// maneja el contenido del view x cada item
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {

			// infla el view si no se ha inflado antes
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with false lets layout params come from the list without attaching
			// the row twice.
			row = inflater.inflate(R.layout.list_menucomp_item, parent, false);
		}

		// obtener la instancia de ArrayIteam
		Item_Liga item = getItem(position);

		// asignar valores a Text e Imagen
		// -- Text
		item_nombre = (TextView) row.findViewById(android.R.id.text1);

		// -- Imagen
		// 1.-obtener las imagenes locales
		String uri = "drawable/" + item.getFlag();
		// The flag must name a drawable resource; getIdentifier returns 0 when none matches, and
		// getDrawable(0) then throws.
		int imageResource = context
				.getApplicationContext()
				.getResources()
				.getIdentifier(uri, null,
						context.getApplicationContext().getPackageName());
		Drawable image = context.getApplicationContext().getResources()
				.getDrawable(imageResource);

		// 2.-Icono para cada item en la lista (Flecha)
		Drawable flecha = context.getApplicationContext().getResources()
				.getDrawable(R.drawable.arrow_grey_right);

		// 3.- Asignar Valores al TextView
		item_nombre.setText(item.getNombre());
		// Flag goes on the left and arrow on the right, at their intrinsic sizes.
		item_nombre.setCompoundDrawablesWithIntrinsicBounds(image, null,
				flecha, null);

		return row;
	}

}
