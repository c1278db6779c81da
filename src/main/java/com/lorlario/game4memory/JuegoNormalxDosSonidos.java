/*
 * Runs a memory game played by sound: a grid of face-down image buttons in which both cards of a
 * pair share a pair number, and that number indexes a shuffled list of loaded sound clips, so
 * tapping a card plays its clip. Taps go through ButtonListener and DarVueltaCarta, which hold the
 * two chosen cards in CartaA and CartaB under a shared lock. After the second card, a short
 * countdown animates the pair and posts a message to ActualizacionCartas, whose Comprobar scores
 * the attempt, hides or resets the cards and clears both slots. When every pair is found,
 * PanelCompleto totals the score, saves it to the SQLite table after one second and opens the
 * result screen after two. A repeating timer shows the elapsed time and, at ten minutes, blocks
 * touches and opens the game-over screen.
 */
package com.lorlario.game4memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Expects the starting intent to carry the int extras nivel, fi and co; if the intent has no
 * extras, getExtras returns null and onCreate fails at its first getInt.
 */
public class JuegoNormalxDosSonidos extends Activity{

/*****************************************************************************/
/*						                                      				 */
/*							VARIABLES GLOBALES							  	 */
/*																	    	 */
/*****************************************************************************/	
	
	private final static int cartavolteada = 30;
	
	/* CONTADOR DE INTENTOS */ int Intentos = 0; 
	/* CONTADOR DE PAREJAS */ int Parejas = 0; 
	/* CONTADOR DE PUNTOS DE JUEGO */ int Puntos = 0;
	/* CONTADOR DE PAREJAS TOTALES */ int TotParejas = 0;
	/* NIVEL ELEGIDO */  int Nivel = 0;
	/* CONTADOR DE PUNTOS TOTALES */ int TotPuntos = 0;
	/* PUNTOS DEL TOAST */ int PuntosToast = 0;
	/* VALOR MÁS ALTO GUARDADO EN BBDD */ int ValorBD = 0;
	/* CONTADOR TIEMPO SEGUNDOS */ int ContSeg = 0;
	/* CONTADOR TIEMPO MINUTOS */ int ContMin = 0;
	/* CONTADOR DE TIEMPO DE JUEGO */ Timer T = new Timer();
	/* TIPO DE TIEMPO DE JUEGO */ int TiempoTipo = 0;
	/* CONTADOR DE ACIERTOS SEGUIDOS */ int ContPerfecto = 0;
	/* PUNTOS BONUS */ int Bonus = 0;
	/* CUENTA BONUS */ int CuentaBonus = 0;
	/* CUENTA CLICKS */ int cuentaclicks = 0;
	/* CUENTA PAREJAS SEGUIDAS */ int cuentaextra = 0;
	/* TOTAL DE EXTRAS */ int totalextra = 0;
	/* PUNTOS EXTRA */ int extra = 0;
	
	
	/**
	 * Pair number of each card, indexed first by column and then by row; both cards of a pair hold
	 * the same value, and that value also indexes MP3 to pick the clip.
	 */
	private int[][] Cartas;
	/**
	 * Static, so the grid size is shared by every instance of this activity; Jugar sets both
	 * values before any card or pair count is computed.
	 */
	private static int NumFilas = 0;  
	private static int NumColumnas = 0; 
	private Context Context;
	private TableLayout TL;
	/**
	 * Set by the first accepted tap and cleared in Comprobar; while both CartaA and CartaB are
	 * non-null, taps are ignored.
	 */
	private ClaseCarta CartaA; // Primera carta volteada 
	private ClaseCarta CartaB; // Segunda carta volteada
	private Drawable CartaTapada;
	private Drawable CartaPulsada;
	private ButtonListener buttonListener;
	/**
	 * Static monitor shared by the click listener, the delayed check task and handleMessage, so
	 * reading and clearing the two card slots happen one at a time.
	 */
	private static Object lock = new Object(); 
	/**
	 * Created in onCreate on the main thread, so its messages and the tasks posted to it run
	 * there.
	 */
	private ActualizacionCartas handler;
	TextView  TextTiempo;
	/**
	 * Replaced by a new timer on every second card; each one drives the reveal animation and the
	 * delayed check for that attempt.
	 */
	CountDownTimer TiempoCheck;
	/**
	 * Started only when the grid is complete; its single finish triggers the score insert one
	 * second later.
	 */
	CountDownTimer TiempoParaGuardar;
	/**
	 * The win and lose clips; onDestroy decides when each is released, depending on whether it may
	 * still be playing.
	 */
	MediaPlayer ganapartida;
	MediaPlayer pierdepartida;
	private AdView adView;
	private Drawable CartaSonido;
	/**
	 * Holds the card clips loaded in SONIDOS and was built with room for a single stream, so at
	 * most one card clip plays at a time; the match sound lives in soundPool instead.
	 */
	SoundPool soundPlayer;
	SoundPool soundPool;
	/**
	 * Sample id of the match sound inside soundPool.
	 */
	int sonidoiguales;
	String ti;
	/**
	 * Sample ids of the card clips; Cartas values index into this list, so a game can have at most
	 * as many pairs as it has entries, which is fifty.
	 */
	List<Integer> MP3 =new ArrayList<Integer>(); 

	
	  /**
	   * Loads the best stored total for the chosen level, then prepares the ad, sounds, fonts and
	   * card drawables, and finally builds the grid through Jugar. The order matters because Jugar
	   * needs TL, buttonListener and CartaTapada to be set already.
	   */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
		  
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.juegonormalxdossonidos);

/*****************************************************************************/
/*						                                      				 */
/*							PARA CARGAR BBDD							 */
/*																	    	 */
/******************************************************************************/
	    
	  //RECUPERAR EL NIVEL ELEGIDO
	    Bundle extrasNivel = getIntent().getExtras();
	    // Nivel filters the MAX query below, and is later stored with the saved score and passed
	    // to the result screen.
	    Nivel = extrasNivel.getInt("nivel");
	    
	    //CREAMOS LA BBDD DE GUARDAR LAS PUNTUACIONES
	    PuntuacionesSQLite pbd = new PuntuacionesSQLite(this, "puntuaciones4", null, 1); 

	    //Abrimos la base de datos en modo lectura
	    SQLiteDatabase db = pbd.getReadableDatabase();

	        	//Comprobamos el valor más alto de las puntuaciones totales
	            Cursor c = db.rawQuery("SELECT MAX(totpuntuacion) FROM puntuaciones4 where nivel="+Nivel , null);
	            
	            //Nos aseguramos de que existan puntuaciones
	            if(c.moveToFirst()) {
	                //Recorremos las puntuaciones para recogerlas una por una
	                do {
	                	 //Marcador máximo de puntos totales
	                	ValorBD = c.getInt(0);
	                } while(c.moveToNext());
	                
	            }
	            // MAX is an aggregate, so the cursor yields a single row and the loop above reads
	            // it once; ValorBD keeps that best total.
	            c.close();
	            pbd.close();
	            db.close();
/*****************************************************************************/


	  // BANNER	 
	    adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Requests a banner for adView; onPause, onResume and onDestroy forward the activity
	    // lifecycle to it.
	    adView.loadAd(adRequest);
	    
	    
	    // Created once; the win clip starts in PanelCompleto's delayed task, and the lose clip
	    // starts when the ten-minute limit is reached.
	    ganapartida = MediaPlayer.create(this, R.raw.bien);
	    pierdepartida =MediaPlayer.create(this, R.raw.mal);
	    
	    
	    // A separate pool of up to five streams that plays only the match sound, independent of
	    // the single-stream soundPlayer.
	    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	    sonidoiguales = soundPool.load(this, R.raw.cartasiguales, 0);

	    //FUENTE
		 Typeface miTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf");
		 
//============> CARGA CAMBIO LETRA 1 / 2 / 3 / 4 / 5 / 6 / 7 / 8 /  <================
			 
			   TextView TextView1 = (TextView) findViewById(R.id.tv1);
			   // Applies the same asset font to the eight labels; tv2, tv4, tv6 and tv8 later
			   // receive pairs, failures, points and elapsed time.
			   TextView1.setTypeface(miTypeFace);

			   TextView TextView2 = (TextView) findViewById(R.id.tv2);
			   TextView2.setTypeface(miTypeFace);
			   
			   TextView TextView3 = (TextView) findViewById(R.id.tv3);
			   TextView3.setTypeface(miTypeFace);
			   
			   TextView TextView4 = (TextView) findViewById(R.id.tv4);
			   TextView4.setTypeface(miTypeFace);
			   
			   TextView TextView5 = (TextView) findViewById(R.id.tv5);
			   TextView5.setTypeface(miTypeFace);
			   
			   TextView TextView6 = (TextView) findViewById(R.id.tv6);
			   TextView6.setTypeface(miTypeFace);

			   TextView TextView7 = (TextView) findViewById(R.id.tv7);
			   TextView7.setTypeface(miTypeFace);
			   
			   TextView TextView8 = (TextView) findViewById(R.id.tv8);
			   TextView8.setTypeface(miTypeFace);
			   
//============> CARGA CAMBIO LETRA 1 / 2 / 3 / 4 / 5 / 6 / 7 / 8 /  <================
			   
	    handler = new ActualizacionCartas();
	    // CartaTapada is the look of an untouched card, CartaSonido the look of a card while it is
	    // turned, and CartaPulsada the look a card keeps after a failed attempt.
	    CartaTapada = getResources().getDrawable(R.drawable.cartatapadasound); 
	    CartaPulsada = getResources().getDrawable(R.drawable.cartapulsadasound);
	    CartaSonido = getResources().getDrawable(R.drawable.cartasonido);

	    buttonListener = new ButtonListener();
	    TL = (TableLayout) findViewById(R.id.TableLayout1); 
	    // tv8 doubles as the clock label, which the timer started in MostrarCartas updates every
	    // second.
	    TextTiempo = (TextView)findViewById(R.id.tv8);
	    Bundle bundle = getIntent().getExtras(); // Recoger datos
	    // Jugar builds the grid, deals the pair values and starts the clock.
	    Jugar(bundle.getInt("fi"), bundle.getInt("co")); 
	    // Must come after Jugar, because it reads the grid size Jugar stores; for example, 4 rows
	    // by 4 columns give 16 / 2 = 8 pairs.
	    TotParejas = (NumFilas * NumColumnas)/2; 
	    ((TextView) findViewById(R.id.tv2)).setText(String.format("%02d", Parejas) + " / " + String.format("%02d", TotParejas));
	    ((TextView) findViewById(R.id.tv4)).setText(String.format("%02d", (Intentos)));
	    ((TextView) findViewById(R.id.tv6)).setText(String.format("%04d", (Puntos)));
	  }

      /**
       * Loads the fifty card clips into a one-stream pool and appends their sample ids to MP3 in a
       * fixed order; MostrarCartas shuffles the list afterwards, so the clip each pair gets
       * changes from game to game.
       */
      private void SONIDOS()
      {
 	     soundPlayer = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	      MP3.add(soundPlayer.load(this, R.raw.s_aguasplash, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_aire, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_alarma, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_bebetos, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_bicho, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_blop, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_boing, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_brinco, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_caballo, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_clap, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_claxon, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_compu, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_correr, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_cristalroto, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_ding, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_flash, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_gana, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_gatomiau, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_gong, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_grillo, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_grillodos, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_juguete, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_laseruno, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_llamarpuerta, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_maquinaescribir, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_monedas, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_mosca, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_ondas, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_papelroto, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_pasarpagina, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_perroladra, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_rana, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_ray, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_saltito, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_salto, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_scratch, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_shoot, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sirenabarco, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sirenabarcodos, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sirenave, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sirenpoli, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sonidoguaydos, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sonidoguaytres, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_sonidoguayuno, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_spacial, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_spray, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_tono, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_transport, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_wrong, 0));
		  MP3.add(soundPlayer.load(this, R.raw.s_zumbido, 0));

      }
      
/*****************************************************************************/
/*						                                      				 */
/*							CREA EL JUEGO NORMAL					   	 	 */
/*																	    	 */
/******************************************************************************/	  
	  private void Jugar(int filas, int columnas) { 
		  
		// Sounds are loaded first, so MP3 already holds its ids when MostrarCartas shuffles it.
		SONIDOS();
		  
	    NumFilas = filas; 
	    NumColumnas = columnas; 

	    // Sized columns by rows to match the Cartas[x][y] lookups, in which x is the column.
	    Cartas = new int[NumColumnas][NumFilas]; 
	    

	    for (int y = 0; y < NumFilas; y++) { 
	      // Buttons hold no pair value and look it up in Cartas by position when tapped, so rows
	      // can be built before MostrarCartas deals the values.
	      TL.addView(AñadirFila(y)); 
	    }
	    
	    // Deals the pair values and starts the one-second clock.
	    MostrarCartas(); 
	    
	  }
	  

/*****************************************************************************/
/*						                                      				 */
/*							AÑADIR FILA NUMERO						  	     */
/*																	    	 */
/******************************************************************************/	  
	  private TableRow AñadirFila(int y) { 

	    TableRow fila = new TableRow(this); 
	    
	    Animation animacion = AnimationUtils.loadAnimation(this, R.anim.animcaecarta);
	    
	    for (int x = 0; x < NumColumnas; x++) { 
	      fila.addView(crearBotones(x, y)); 
          // startAnimation is applied to the row, not to the button, so all buttons in a row fall
          // in together.
          fila.startAnimation(animacion);
	      // Weight 1 on every row and every button makes the cards share the table's space
	      // equally.
	      fila.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT, 1));
	    } 
	    return fila;
	  } 

/*****************************************************************************/
/*						                                      				 */
/*							CREA CADA "BOTÓN" (cartas) DE LA TABLA		  	 */
/*																	    	 */
/******************************************************************************/	  
	  private View crearBotones(int x, int y) { 
	    ImageButton boton = new ImageButton(this); 
        boton.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every card starts with the face-down drawable, and that one Drawable instance is shared
        // by all the buttons.
        boton.setBackgroundDrawable(CartaTapada); 
	    boton.setOnClickListener(buttonListener); 
	    // Encodes the position as x*10 + y, which onClick decodes with / 10 and % 10. For example,
	    // column 3, row 2 gives id 32, which decodes back to x = 3, y = 2; this holds only while
	    // there are at most ten rows.
	    boton.setId((x * 10) + y); 
	    boton.setLayoutParams(new TableRow.LayoutParams(
	    		TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, 1));
	    boton.setPadding(0, 0, 0,0);
	    return boton;
	  } 

	  // --- LISTENER ----
/*****************************************************************************/
/*						                                      				 */
/*											LISTENER		  	     		 */
/*																	    	 */
/******************************************************************************/	  
	  class ButtonListener implements View.OnClickListener { 
		  
	    public void onClick(View v) { 
	    	
	      synchronized (lock) { 
	    	 
	        // Accepts a tap only while fewer than two cards are held; after the second card both
	        // slots stay set until Comprobar clears them, so extra taps during the check are
	        // ignored.
	        if ((CartaA == null) || (CartaB == null)){ 
		    	
		      int Cod = v.getId(); 
		      int x = Cod / 10; 
		      int y = Cod % 10; 

		      // The id is decoded back into column and row, the indices Cartas uses.
		      DarVueltaCarta((ImageButton) v, x, y); 
	        }
	      }
	    } 
	  } 
	  
	  
/*****************************************************************************/
/*						                                      				 */
/*							DAR VUELTA A LAS CARTAS					  	 	 */
/*																	    	 */
/******************************************************************************/	  

	  private void DarVueltaCarta(ImageButton boton, int x, int y) { 
		  
		 // The turned look is applied on every accepted tap, including a second tap on the card
		 // already held, which otherwise does nothing.
		 boton.setBackgroundDrawable(CartaSonido);
		 
		  // animacion plays when a pair matches; animacionMedio plays on each reveal and when a
		  // failed pair is turned back.
		  Animation animacion = AnimationUtils.loadAnimation(this, R.anim.animacion);
		  Animation animacionMedio = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		  
	    if (CartaA == null) { 
	    	
/*****************************************************************************/
/*																	         */
/*		       PRIMERA CARTA ->  EJECUTA EL SONIDO							 */
/*																	    	 */
/******************************************************************************/	  	    	
	    	
	      CartaA = new ClaseCarta(boton, x, y); 
	      CartaA.boton.startAnimation(animacionMedio);
		  // The card's pair value picks the clip from the shuffled MP3 list, so both cards of a
		  // pair play the same sound.
		  soundPlayer.play(MP3.get(Cartas[CartaA.x][CartaA.y]), 1, 1, 0, 0, 1);
	      
	    } else if (CartaA.x != x || CartaA.y != y) {// Comprobar que no sea la misma 
	    	
/*****************************************************************************/
/*																	         */
/*		       SEGUNDA CARTA -> EJECUTA EL 2 DO SONIDO						 */
/*																	    	 */
/******************************************************************************/	  
	      CartaB = new ClaseCarta(boton, x, y); 
	      CartaB.boton.startAnimation(animacionMedio);
		  soundPlayer.play(MP3.get(Cartas[CartaB.x][CartaB.y]), 1, 1, 0, 0, 1);
	      // Counts completed attempts, meaning pairs of taps; Comprobar compares it with
	      // ContPerfecto to tell whether every attempt so far matched.
	      cuentaclicks++;
	      
/*****************************************************************************/
/*																	         */
/*		       							AÑADE FALLOS					     */
/*																	    	 */
/******************************************************************************/	  
	      if (Cartas[CartaA.x][CartaA.y] != Cartas[CartaB.x][CartaB.y])
	         Intentos++;
	    	 
/*****************************************************************************/
/*																	         */
/*		       							CONTADOR DE TIEMPO ENTRE AMBAS	     */
/*																	    	 */
/******************************************************************************/	  
	      TiempoCheck = new CountDownTimer(1200,1200) {
	    	  
/*****************************************************************************/
/*																	         */
/*		       							TIEMPO DE GIRO DE CARTAS		     */
/*																	    	 */
/******************************************************************************/	  
	    	  
	    	  public void onTick(long millisUntilFinished)
	    	  {

	    		  
	    		    // Although it is a TimerTask, it is never scheduled on a Timer; it is only
	    		    // posted to handler as a Runnable, so it runs on the main thread about 1200 ms
	    		    // later and just sends a message that leads to Comprobar.
	    		    TimerTask DuracionGiro = new TimerTask() {
	    		    @Override
					public void run() {
	    		    try {
		    		      synchronized (lock) { 
		    		         // handleMessage ignores the message code and always runs Comprobar
		    		         // under the lock.
		    		         handler.sendEmptyMessage(0);
		    		        }	    		    					
	    		    	} catch (Exception e) { 
	    		      Log.e("E1", e.getMessage()); 
	    		    } 
	    		  }
	    		};
	    		// En el reloj del hilo principal: comprueba tras onFinish()
	    		handler.postDelayed(DuracionGiro, 1200);
	    	  }
	    	  
	/*****************************************************************************/
	/*																	         */
	/*		       								AJUSTE DE CARTAS POR SI SON IGUALES  */
	/*																	    	 */
	/******************************************************************************/	         	  
	    	  public void onFinish()
	    	  {
   	    	  
	    	    // Repeats the comparison Comprobar makes, but here it only chooses the sound and
	    	    // animation; scoring and hiding happen in Comprobar.
	    	    if (Cartas[CartaA.x][CartaA.y] == Cartas[CartaB.x][CartaB.y])
	    	    {

	    	    	soundPool.play(sonidoiguales, 1, 1, 1, 0, 1);
	    	    	
	    	      // Matched cards stop accepting taps, so they cannot be held again.
	    	      CartaA.boton.setClickable(false); 
	    	      CartaB.boton.setClickable(false);
	    	      
	    	      CartaA.boton.startAnimation(animacion);
	    	      CartaB.boton.startAnimation(animacion);
	    	      
	    	    } else {
	    	    	
/*****************************************************************************/
/*																	         */
/*		       								CLICK EN CARTAS NO IGUALES		     */
/*																	    	 */
/******************************************************************************/	    	    	
	    	    	//Devuelve el CLICK si no ha coincidido a las 2 cartas volteadas
	    	      CartaA.boton.setClickable(true);
	    	      CartaB.boton.setClickable(true);

	    	      // Turned back with the reveal animation; the switch to the CartaPulsada drawable
	    	      // happens in Comprobar.
	    	      CartaA.boton.startAnimation(animacionMedio);
	    	      CartaB.boton.startAnimation(animacionMedio);

	    	    }
	    	  }
	    	}.start();

	    }
	  }
	  
	  
	  
/*****************************************************************************/
/*																		      */
/*								BOTÓN DE RETROCEDER						      */
/*																	    	  */
/******************************************************************************/
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	        boolean res = false;
	        switch(keyCode) {
	            case KeyEvent.KEYCODE_BACK:
	                // Only the first back event acts: it stops the clock so its task no longer
	                // touches the closing screen, finishes the activity and consumes the key.
	                // Repeats from a held key go to the default handling.
	                if(event.getRepeatCount() == 0) {
	                	T.cancel();
	                	finish();
	                    // No llamar al método padre
	                	res = true;
	                } else {
	                	res = super.onKeyDown(keyCode, event);
	                }
	                 break;

	            // Every other key gets the default handling.
	            default:
	                // Si queremos lo demás se ejecuta, llamamos al padre
	                res = super.onKeyDown(keyCode, event);
	                break;
	            }
	          
	        return res;
	    }
	  
	  
		
		  
	     /**
	      * Shows the streak bonus count in a large centred toast; it restyles the default toast
	      * view and so needs that view to be a LinearLayout whose first child is the TextView,
	      * otherwise the casts fail.
	      */
	     public void ToastPerfecto()
	     {
	    	    
		    	Animation anim = AnimationUtils.loadAnimation(this, R.anim.animpuntos);

				  
	 			   Typeface Letra =  Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf");
	     		   
		     	    // CuentaBonus has already been incremented by Comprobar, so the first bonus
		     	    // shows x1.
		     	    Toast toast = Toast.makeText(this, "\u2022 BONUS x" + CuentaBonus + " \u2022", Toast.LENGTH_SHORT);
		     	    toast.getView().setBackgroundColor(Color.TRANSPARENT);
		     	    LinearLayout toastLayout = (LinearLayout) toast.getView();
		     	    TextView toastTV = (TextView) toastLayout.getChildAt(0);

		     	    toastTV.startAnimation(anim);
		     	    
		     	    toastTV.setTypeface(Letra);
		     	    
		     	   toastTV.setTextSize(75);
			     	toastTV.setTextColor(Color.parseColor("#99FF00"));
			     	toastTV.setShadowLayer(1f, 1f, 1f, Color.parseColor("#000000"));
		     	    
		     	    toast.setGravity(Gravity.CENTER, 4, 4);
		     	    
		     	    toast.show();
		    }		
	     
	     
	     
			  
	     /**
	      * Same styled toast as ToastPerfecto, showing the run counter cuentaextra, which is at
	      * least 2 whenever this is called.
	      */
	     public void ToastExtra()
	     {
	    	    
		    	Animation anim = AnimationUtils.loadAnimation(this, R.anim.animpuntos);


	 			   Typeface Letra =  Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf");
	 			   
		     	    Toast toast = Toast.makeText(this, "\u2022 EXTRA x" + cuentaextra + " \u2022", Toast.LENGTH_SHORT);
		     	    toast.getView().setBackgroundColor(Color.TRANSPARENT);
		     	    LinearLayout toastLayout = (LinearLayout) toast.getView();
		     	    TextView toastTV = (TextView) toastLayout.getChildAt(0);

		     	    toastTV.startAnimation(anim);
		     	    
		     	    toastTV.setTypeface(Letra);
		     	    
		     	   toastTV.setTextSize(75);
			     	toastTV.setTextColor(Color.parseColor("#d700cc"));
			     	toastTV.setShadowLayer(1f, 1f, 1f, Color.parseColor("#FFFFFF"));
		     	    
		     	    toast.setGravity(Gravity.CENTER, 4, 4);
		     	    
		     	    toast.show();
		    }
	     
/*****************************************************************************/
/*						                                      				 */
/*							COMPRUEBA SI HA ACABADO LA PARTIDA,  		     */
/*							Y SI QUIERE PUEDE GUARDAR PUNTUACION     	     */
/*																	    	 */
/******************************************************************************/	  
	  private void PanelCompleto() { 
		  
		  // Comprueba el TOTAL de parejas encontradas con parejas totales
		  if (Parejas == ((NumFilas * NumColumnas) / 2)) {
/*****************************************************************************/
/*						                                      				 */
/*							PARA EL CONTADOR DE TIEMPO  	     		     */
/*																	    	 */
/******************************************************************************/	  
			T.cancel();
			
			
/*****************************************************************************/
/*						                                      				 */
/*							CALCULA MARCADOR TOTAL  	     		     */
/*																	    	 */
/******************************************************************************/	  
			TotPuntos = Puntos + Bonus - (Intentos * cartavolteada);
			// Final total is points plus streak bonus, minus 30 per failed attempt, plus run
			// extras. For example, 8 pairs give 800, two bonuses add 100, three failures cost 90
			// and one extra adds 20, so 800 + 100 - 90 + 20 = 830; with many failures the total
			// can drop below zero.
			TotPuntos = TotPuntos + extra;
			
		    // Runs two seconds after completion on a fresh Handler bound to the main looper,
		    // separate from the field handler.
		    new Handler().postDelayed(new Runnable()
		    {
	    		public void run()
	    		{
	    			ganapartida.start();
					  Intent i = new Intent(JuegoNormalxDosSonidos.this, Resultado.class);
					  Bundle bundle = new Bundle();

					  // Passes the raw counters alongside TotPuntos and ValorBD, which is the best
					  // total read in onCreate before this game was saved.
					  bundle.putInt("Puntos", Puntos);
					  bundle.putInt("Intentos", Intentos);
					  bundle.putInt("CuentaBonus", CuentaBonus);
					  bundle.putInt("totalextra", totalextra);
					  bundle.putInt("ContMin", ContMin);
					  bundle.putInt("ContSeg", ContSeg);
					  bundle.putInt("TotPuntos", TotPuntos);
					  bundle.putInt("Nivel", Nivel);
					  bundle.putInt("ValorBD", ValorBD);
					  TiempoTipo = 1;
					  bundle.putInt("TiempoTipo", TiempoTipo);

					  i.putExtras(bundle);
					  
					  startActivity(i);
		    		
					  // Finishing removes the completed grid from the back stack behind the result
					  // screen.
					  finish();
		    		
	    		}
		    	
		    }, 2000);
		    

			 // The save runs after one second, before the two-second task above finishes the
			 // activity.
			 TiempoParaGuardar = new CountDownTimer(1000,1000) {
		 			@Override
		 			public void onFinish() {
		 				
/*****************************************************************************/
/*						                                      				 */
/*							COMANDO PARA GUARDAR PUNTUACIONES	     		 */
/*																	    	 */
/******************************************************************************/				  
		 				guardarPuntuaciones();
		 			}
		 			@Override
		 			public void onTick(long millisUntilFinished) {					
		 			}            
		 	    }.start();
			 		
			 		  				

			}
		  }
	  
	
	  

/*****************************************************************************/
/*						                                      				 */
/*							LISTENER DE LA MEMORIA PARA JUGAR	     	     */
/*																	    	 */
/******************************************************************************/	  
	  class ActualizacionCartas extends Handler { 
	    @Override 
	    public void handleMessage(Message msg) { 
	      // Every check takes the shared lock, so a tap cannot fill a slot while Comprobar reads
	      // or clears CartaA and CartaB.
	      synchronized (lock) { 
	        Comprobar(); 
	      } 
	    } 

	    /**
	     * Needs both CartaA and CartaB to be set, as they are whenever the delayed task fires; it
	     * scores the attempt, updates the labels and clears both slots, which opens the grid to
	     * taps again.
	     */
	    public void Comprobar() { 	    	
	      if (Cartas[CartaA.x][CartaA.y] == Cartas[CartaB.x][CartaB.y]) {
	        Parejas++;
	        Puntos = Puntos + 100;
		  	ContPerfecto++;
		  	// Equality holds only while every attempt so far has matched: a miss raises
		  	// cuentaclicks without raising ContPerfecto, and after that both rise together or
		  	// ContPerfecto resets, so the gap never closes. For example, three matches in a row
		  	// give counts 1/1, 2/2 and 3/3, for 3 x 50 = 150 bonus.
		  	if (ContPerfecto == cuentaclicks )
		  	{
		    	CuentaBonus++;	
		    	Bonus = Bonus + 50;
		    	ToastPerfecto();
		  	}else
		  	{
			  	// Once the perfect streak is over, ContPerfecto is reset, so the test below is
			  	// always true: ContPerfecto was just set to zero and the cards are known to match.
			  	ContPerfecto = 0;
				if (ContPerfecto == 0 && Cartas[CartaA.x][CartaA.y] == Cartas[CartaB.x][CartaB.y])
				{ 
					cuentaextra++;
					// cuentaextra counts matches in a row since the last miss, and from the second
					// match in a row each one earns 20 extra. For example, miss, match, match,
					// match gives 0 + 20 + 20 = 40.
					if (cuentaextra >= 2){ 
					  	totalextra++;
					  	extra = extra + 20;
					  	ToastExtra(); 
					}else {
						ToastPuntos();
					}
				}
	        }
	        // Matched cards are hidden rather than removed, so the grid keeps its layout and ids.
	        CartaA.boton.setVisibility(View.INVISIBLE); 
	        CartaB.boton.setVisibility(View.INVISIBLE);
	        
	      } else {
	    	  // A miss ends the run of consecutive matches.
	    	  cuentaextra = 0;
	    	  
	        // Failed cards get the pressed face-down drawable, so cards that have already been
	        // heard look different from untouched ones.
	        CartaA.boton.setBackgroundDrawable(CartaPulsada);
	        CartaB.boton.setBackgroundDrawable(CartaPulsada);
	      }
	      
	      // Clearing both slots is what lets ButtonListener accept taps again.
	      CartaA = null;
	      CartaB = null;

	      ((TextView) findViewById(R.id.tv2)).setText(String.format("%02d", (Parejas)) + " / " + String.format("%02d", (TotParejas))); 
	      ((TextView) findViewById(R.id.tv4)).setText(String.format("%02d", (Intentos)));
	      ((TextView) findViewById(R.id.tv6)).setText(String.format("%04d", (Puntos)));
	      
	      // Called after every check, but it acts only once all pairs are found.
	      PanelCompleto(); 
	    } 
	  }
	  

	  
	  /**
	   * Deals the pair values into Cartas and starts the clock; Jugar must have set the grid size
	   * and SONIDOS must have filled MP3 first.
	   */
	  private void MostrarCartas() { 
		  
	    try { 

	      int NumCartasTotal = NumFilas * NumColumnas; 
	      ArrayList<Integer> list = new ArrayList<Integer>(); 

	      for (int n = 0; n < NumCartasTotal; n++) { 
	        list.add(new Integer(n)); 
	      } 
	          // MP3 is reshuffled on every pass of the loop below; only the order after the last
	          // pass matters, and it decides which clip each pair value plays.
	          Random Aleatorio = new Random(); 

	      for (int n = NumCartasTotal - 1; n >= 0; n--) { 

	          int t = 0; 
	          
	          if(n > 0) { 
	            t = Aleatorio.nextInt(n);            
	          } 
	          // Takes one of the values still in the list, at a random index below n, and removes
	          // it; when n is 0 the single remaining value is taken.
	          t = list.remove(t).intValue(); 
	          
	          //RANDOM SONIDO AL VOLTEAR
	          Collections.shuffle(MP3);

	          // Position n goes to column n % NumColumnas and row n / NumColumnas, and taking the
	          // value modulo the pair count makes each pair value appear twice. For example, on 4
	          // x 4 there are 8 pairs, values 3 and 11 both become 3, and n = 6 lands in column 2,
	          // row 1.
	          Cartas[n % NumColumnas][n / NumColumnas] = t % (NumCartasTotal / 2); 
	      }      
	    } catch (Exception e) { 
	      // A failure while dealing is only logged; the clock below still starts.
	      Log.e("MostrarCartas()", e + ""); 
	    }  
	    // Fires every second after a one-second delay on the Timer's own thread, and moves its
	    // work to the UI thread because it changes views and counters the UI reads.
	    T.scheduleAtFixedRate(new TimerTask() {
	        @Override
	        public void run() {
	            runOnUiThread(new Runnable() {  
	            
	                public void run() {
	                    TextTiempo.setText(String.format("%02d", ContMin) + " : " + String.format("%02d", ContSeg));

	                    // The label is written before counting, so it always shows one second less
	                    // than ContSeg holds, and guardarPuntuaciones subtracts that second again.
	                    // For example, after 01 : 05 is shown, ContSeg is 6, and 1*60 + 6 - 1 = 65
	                    // seconds is saved as 01 and 05.
	                    ContSeg ++;
	                    //  LIMITE DE 10 MINUTOS DE PARTIDA ++++++++++++++++++
	                    if (ContSeg == 60) { ContSeg = 0; ContMin++;  if (ContSeg>0){ContSeg++;}}
	                    
	                    
	    		        // After 09 : 59 is shown, the counter rolls over to 10 minutes 0 seconds,
	    		        // and touches are blocked one tick before the game ends.
	    		        if (ContMin == 10 && ContSeg == 0) {
	    		              // BLOQUEA LOS TOQUES EN PANTALLA
	    		              getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);	
	    		        }
	    		        // On the next tick 10 : 00 is shown and ContSeg becomes 1, so the game is
	    		        // lost: the lose clip plays, the clock stops and the game-over screen
	    		        // replaces this one.
	    		        if (ContMin == 10 && ContSeg == 1) {
	  		            	pierdepartida.start();	                
	                    	T.cancel();		                
	                    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		                    Intent i = new Intent(JuegoNormalxDosSonidos.this, FinJuego.class);
		                    startActivity(i);		                    
		                    finish();
		    		    }
	                }
	            });
	        }
	    }, 1000, 1000);
	  }    
	  
/*****************************************************************************/
/*						                                      				 */
/*							Toast PAREJAS			 			     		 */
/*																	    	 */
/******************************************************************************/

	 public void ToastPuntos()
	 {
    	
    	Animation anim = AnimationUtils.loadAnimation(this, R.anim.animpuntos);

		  
			   Typeface Letra =  Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf");
    		   
	     	    // Shows found over total pairs as two-digit numbers, such as 03 / 08; Parejas has
	     	    // already been incremented when this runs.
	     	    Toast toast = Toast.makeText(this, "\u2022 " + String.format("%02d", Parejas) + " / " + String.format("%02d", TotParejas) + " \u2022", Toast.LENGTH_SHORT);
	     	    toast.getView().setBackgroundColor(Color.TRANSPARENT);
	     	    LinearLayout toastLayout = (LinearLayout) toast.getView();
	     	    TextView toastTV = (TextView) toastLayout.getChildAt(0);

	     	    toastTV.startAnimation(anim);
	     	    
	     	    toastTV.setTypeface(Letra);
	     	    
	     	   toastTV.setTextSize(75);
		     	toastTV.setShadowLayer(1f, 1f, 1f, Color.parseColor("#000000"));
		     	toastTV.setTextColor(Color.parseColor("#FFFF00"));
	     	    
	     	    
	     	    toast.setGravity(Gravity.CENTER, 3, 3);
	     	    
	     	    toast.show();
	    	
	    }
	    	
	    	
	    

/*****************************************************************************/
/*						                                      				 */
/*							COMANDO PARA VOLVER AL MENÚ	     				 */
/*																	    	 */
/******************************************************************************/
	  
    public void VuelveMenu() {
	    // Opens Menu on top of this screen without finishing this activity.
	    Intent i = new Intent(this, Menu.class);
	    startActivity(i);    	
    }


/*****************************************************************************/
/*						                                      				 */
/*							COMANDO PARA GUARDAR PUNTUACIONES	     		 */
/*																	    	 */
/******************************************************************************/	  
    public void guardarPuntuaciones() {
   		// The date text is day and month, then line breaks, then hour and minute, and it is stored
   		// in the fecha column exactly as built.
   		SimpleDateFormat sf = new SimpleDateFormat("dd/MM\n\n\u00B7 HH:mm \u00B7");
		// min and seg come from ContMin*60 + ContSeg - 1 because the clock counter runs one second
		// ahead of the shown time; the zero-padded numbers are still plain integer literals in the
		// statement.
		Calendar calendari = Calendar.getInstance();
	    
	    //CREAMOS LA BBDD DE GUARDAR LAS PUNTUACIONES
	    PuntuacionesSQLite pbd = new PuntuacionesSQLite(this, "puntuaciones4", null, 1); 

	    //Abrimos la base de datos en modo escritura
	    SQLiteDatabase db = pbd.getWritableDatabase();

	        //Comprobamos BBDD que si se abre correctamente 
	        if(db != null)
	        {
	        	//Insertamos las columnas por medio de los numeros especificados en los [%02d] [%04d] y 
	        	//[%01d] significan la cantidad de digitos para ejecutar una fila numerica en la BBDD
	            	db.execSQL
	            	("INSERT INTO puntuaciones4 (nivel, min, seg, intentos, puntos, totpuntuacion, fecha)" +
	            	" VALUES ("
		        	+ String.format("%01d",Nivel) + "," + String.format("%02d",(ContMin*60+ContSeg-1)/60) + ","
		        	+ String.format("%02d",(ContMin*60+ContSeg-1)%60) + "," + String.format("%02d",Intentos) + ","
		        	+ String.format("%04d",Puntos) + ","  + String.format("%04d",TotPuntos) + ", '" + sf.format(calendari.getTime()) + "')");
	        }
	        pbd.close();
    }

    
/*****************************************************************************/
/*						                                      				 */
/*				 PAUSA Y REANUDA EL BANNER AD CON LA APP					 */
/*																	    	 */
/******************************************************************************/
    
    

    
    @Override
	  public void onPause() {
		  // Pauses the banner before the activity pauses; onResume resumes it after
		  // super.onResume, in the reverse order.
		  adView.pause();
		  super.onPause();
		  
	  }

	  @Override
	  public void onResume() {
	    super.onResume();
	    adView.resume();
	  }

	  @Override
	  public void onDestroy() {
		  // Stops the clock first, so no tick touches views or starts an activity while the rest
		  // is being released.
		  T.cancel();
		  // Drops any pending check task and message, so Comprobar does not run after destruction.
		  handler.removeCallbacksAndMessages(null);
		  soundPool.stop(sonidoiguales);
		  soundPool.release();
		  soundPlayer.release();
		  // Los sonidos de fin de partida que suenan, o que aún van a sonar, se liberan al acabar
		  ganapartida.setOnCompletionListener(MediaPlayer::release);
		  pierdepartida.setOnCompletionListener(MediaPlayer::release);
		  // The win clip starts only after all pairs are found, so while pairs remain it has never
		  // played and is released at once; otherwise it is left to its completion listener.
		  if (Parejas < TotParejas) ganapartida.release();
		  // The lose clip is released now unless it is still playing, in which case the completion
		  // listener set above releases it when it ends.
		  if (!pierdepartida.isPlaying()) pierdepartida.release();
		  adView.destroy();
		  super.onDestroy();
		  finish(); //Finaliza activity
		    
	  }


}
