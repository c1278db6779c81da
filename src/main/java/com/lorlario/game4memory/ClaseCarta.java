package com.lorlario.game4memory;

import android.widget.ImageButton;

// Registro de una carta volteada: su botón y su posición (columna x, fila y)
public class ClaseCarta {

	ImageButton boton;
	int x;
	int y;

	public ClaseCarta(ImageButton boton, int x, int y) {
		this.boton = boton;
		this.x = x;
		this.y = y;
	}
}
