/*
 * Runs one game of a card-memory puzzle where the player must find sets of three equal cards on a
 * grid whose size, level and image set arrive as intent extras. onCreate reads the best stored
 * score for the level, loads one image list, builds the grid of buttons and deals image indexes
 * into Cartas through Jugar and MostrarCartas, which also starts a one-second clock. Each click
 * goes through ButtonListener into DarVueltaCarta, which fills CartaA, CartaB and CartaC in turn;
 * the third card starts a 1.2 s timer whose message makes ActualizacionCartas.Comprobar score the
 * try and clear the selection. PanelCompleto ends the game once every triple is found, saving the
 * score and opening the result screen, while reaching ten minutes on the clock opens the game-over
 * screen instead.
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

public class JuegoNormalxTres extends Activity {
	/**
	 * Grid size set by Jugar and read by MostrarCartas, PanelCompleto and onCreate; being static,
	 * the values are shared by every instance of this activity.
	 */
	private static int NumFilas = 0;
	private static int NumColumnas = 0;
	/**
	 * Counts tries whose three cards were not equal; PanelCompleto subtracts 30 points for each.
	 */
	int Intentos = 0;
	/**
	 * Number of triples found; the game is complete when it reaches (rows*columns)/3.
	 */
	int Parejas = 0;
	/**
	 * Base score, raised by 100 for each triple found.
	 */
	int Puntos = 0;
	int TotParejas = 0;
	int Nivel = 0;
	/**
	 * Final score worked out only in PanelCompleto.
	 */
	int TotPuntos = 0;
	int PuntosToast = 0;
	/**
	 * Set to 1 just before being passed to the result screen.
	 */
	int TiempoTipo = 0;
	/**
	 * Number of matches counted against cuentaclicks to detect an unbroken run of first-time
	 * matches; once it is reset to 0 it can never again equal cuentaclicks.
	 */
	int ContPerfecto = 0;
	/**
	 * Bonus points, 50 for each match made while every try so far has been a match.
	 */
	int Bonus = 0;
	int CuentaBonus = 0;
	/**
	 * Number of completed tries, that is, of third cards turned over.
	 */
	int cuentaclicks = 0;
	/**
	 * Run of consecutive matches since the last miss, counted only after the perfect run has been
	 * broken.
	 */
	int cuentaextra = 0;
	int totalextra = 0;
	/**
	 * Extra points, 20 for each match that makes such a run reach two or more; totalextra counts
	 * how many times this happened.
	 */
	int extra = 0;
	/**
	 * Best stored total for this level, read in onCreate and passed on to the result screen.
	 */
	int ValorBD = 0;
	/**
	 * Clock counters advanced once per second by T; they are always one second ahead of the time
	 * shown on screen.
	 */
	int ContSeg = 0;
	int ContMin = 0;
	MediaPlayer ganapartida;
	MediaPlayer pierdepartida;
	
	SoundPool soundPool;
	/**
	 * Guards the selection state; both the click listener and the handler take it before touching
	 * CartaA, CartaB or CartaC.
	 */
	private static Object lock = new Object();
	int sonidogiro;
	int sonidoiguales;
    private ButtonListener buttonListener;         
    /**
     * The current selection, filled in the order A, B, C; while all three are set a check is
     * pending and clicks are ignored, and Comprobar sets all three back to null.
     */
    private ClaseCarta CartaA;
	private ClaseCarta CartaB;
	private ClaseCarta CartaC;
	private Drawable CartaTapada;
	private Drawable CartaPulsada;
	/**
	 * Image index for each cell, indexed [column][row]; each index into PNG appears three times.
	 */
	private int[][] Cartas;
	private TableLayout TL;
	/**
	 * Created in onCreate on the main thread, so its messages, and the runnables posted to it, run
	 * on the main thread.
	 */
	private ActualizacionCartas handler;
	/**
	 * The image set chosen by the mode extra; MostrarCartas shuffles it, so which image belongs to
	 * which index changes from game to game.
	 */
	private List<Drawable> PNG;
	private Context Context;
	TextView TextTiempo;
	private AdView adView;
	CountDownTimer TiempoCheck; 
	CountDownTimer TiempoParaGuardar;
	/**
	 * Drives the one-second clock; it is cancelled on a win, a loss, the back key and in
	 * onDestroy.
	 */
	Timer T = new Timer();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.juegonormalxtres);
		Bundle nivelExtras = getIntent().getExtras();
		// The level selects which stored scores count as the best, and it is saved with this
		// game's result.
		Nivel=nivelExtras.getInt("nivelt");		
		
		PuntuacionesSQLite pbd = new PuntuacionesSQLite(this, "puntuaciones2", null, 1);
		SQLiteDatabase db = pbd.getReadableDatabase(); 
		// MAX returns a single row, so the loop below reads one value into ValorBD.
		Cursor cursor = db.rawQuery("SELECT MAX(totpuntuacion) FROM puntuaciones2 where nivel="+Nivel, null); 

		if (cursor.moveToFirst()) {
			do {  
				ValorBD= cursor.getInt(0);				
			} while(cursor.moveToNext());
		}   
		cursor.close(); 
		pbd.close();
		db.close();
		
		adView = (AdView)this.findViewById(R.id.adView);			
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		ganapartida = MediaPlayer.create( this , R.raw.bien );
		pierdepartida = MediaPlayer.create( this , R.raw.mal );

		// At most five sounds can play at once, all on the music stream.
		soundPool = new SoundPool( 5 , AudioManager.STREAM_MUSIC , 0 );
		sonidogiro = soundPool.load( this , R.raw.giros , 0 );
		sonidoiguales = soundPool.load( this , R.raw.cartasiguales , 0 );
		
		Typeface miTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf");
		TextView tv1 = (TextView) this.findViewById(R.id.tv1);
		tv1.setTypeface(miTypeFace);
		TextView tv2 = (TextView) this.findViewById(R.id.tv2);
		tv2.setTypeface(miTypeFace);
		TextView tv3 = (TextView) this.findViewById(R.id.tv3);
		tv3.setTypeface(miTypeFace);
		TextView tv4 = (TextView) this.findViewById(R.id.tv4);
		tv4.setTypeface(miTypeFace);
		TextView tv5 = (TextView) this.findViewById(R.id.tv5);
		tv5.setTypeface(miTypeFace);
		TextView tv6 = (TextView) this.findViewById(R.id.tv6);
		tv6.setTypeface(miTypeFace);
		TextView tv7 = (TextView) this.findViewById(R.id.tv7);
		tv7.setTypeface(miTypeFace);
		TextView tv8 = (TextView) this.findViewById(R.id.tv8);
		tv8.setTypeface(miTypeFace);	
		
		// This handler must exist before any card is clicked, because the third click posts work
		// to it.
		handler = new ActualizacionCartas();
		CartaTapada = getResources().getDrawable(R.drawable.cartatapada); 
		CartaPulsada = getResources().getDrawable(R.drawable.cartapulsada); 
		buttonListener	= new ButtonListener();       
		TL = (TableLayout)findViewById(R.id.TableLayout1); 
		TextTiempo = (TextView)findViewById(R.id.tv8);			
		Bundle modoExtras = getIntent().getExtras();
		// The image list must be loaded before Jugar, because MostrarCartas shuffles PNG and each
		// card reveal indexes into it.
		int Tipo=modoExtras.getInt("modo");	
		if(Tipo==1){ 
			COMICS();			
		}
		if(Tipo==2){
			PIXELS();		
		} 
		if(Tipo==3){
			LOGOS();				
		}
		if(Tipo==4){
			FUTBOL();			
		}
		Bundle jugarExtras = getIntent().getExtras();
		// fit gives the number of rows and cot the number of columns.
		int fit=jugarExtras.getInt("fit");	
		int cot=jugarExtras.getInt("cot");		
		Jugar(fit,cot);
		// Must come after Jugar, which sets NumFilas and NumColumnas; for example, a 4-row by
		// 3-column grid gives 12/3 = 4 triples.
		TotParejas=(NumFilas*NumColumnas)/3; 
		((TextView) findViewById(R.id.tv2)).setText(String.format("%02d", Parejas)+" / "+String.format("%02d", TotParejas));
		((TextView) findViewById(R.id.tv4)).setText(String.format("%02d", Intentos));
		((TextView) findViewById(R.id.tv6)).setText(String.format("%04d", Puntos)); 
	}   

	/**
	 * Fills PNG with the comics image set in a fixed order, which MostrarCartas later shuffles;
	 * the list needs at least (rows*columns)/3 entries, because card values run from 0 up to that
	 * count minus one.
	 */
	private void COMICS(){		
        PNG = new ArrayList<Drawable>();         
 		PNG.add(getResources().getDrawable(R.drawable.comics_20));  
		PNG.add(getResources().getDrawable(R.drawable.comics_4));
		PNG.add(getResources().getDrawable(R.drawable.comics_avengers));   
		PNG.add(getResources().getDrawable(R.drawable.comics_batman));
		PNG.add(getResources().getDrawable(R.drawable.comics_black));
		PNG.add(getResources().getDrawable(R.drawable.comics_captain));
		PNG.add(getResources().getDrawable(R.drawable.comics_columbia));
		PNG.add(getResources().getDrawable(R.drawable.comics_dare));   
		PNG.add(getResources().getDrawable(R.drawable.comics_darknight));
		PNG.add(getResources().getDrawable(R.drawable.comics_dc));
		PNG.add(getResources().getDrawable(R.drawable.comics_dead));
		PNG.add(getResources().getDrawable(R.drawable.comics_disney));
		PNG.add(getResources().getDrawable(R.drawable.comics_doctor));
		PNG.add(getResources().getDrawable(R.drawable.comics_dr));
		PNG.add(getResources().getDrawable(R.drawable.comics_dream));
		PNG.add(getResources().getDrawable(R.drawable.comics_flash));
		PNG.add(getResources().getDrawable(R.drawable.comics_gems));
		PNG.add(getResources().getDrawable(R.drawable.comics_green));
		PNG.add(getResources().getDrawable(R.drawable.comics_hawk));
		PNG.add(getResources().getDrawable(R.drawable.comics_hellboy));
		PNG.add(getResources().getDrawable(R.drawable.comics_hulk));
		PNG.add(getResources().getDrawable(R.drawable.comics_ironman));
		PNG.add(getResources().getDrawable(R.drawable.comics_joker));
		PNG.add(getResources().getDrawable(R.drawable.comics_linterna));
		PNG.add(getResources().getDrawable(R.drawable.comics_man));
		PNG.add(getResources().getDrawable(R.drawable.comics_metro));
		PNG.add(getResources().getDrawable(R.drawable.comics_miramax));
		PNG.add(getResources().getDrawable(R.drawable.comics_newline));
		PNG.add(getResources().getDrawable(R.drawable.comics_paramount));
		PNG.add(getResources().getDrawable(R.drawable.comics_pixar));
		PNG.add(getResources().getDrawable(R.drawable.comics_punisher));
		PNG.add(getResources().getDrawable(R.drawable.comics_red));
		PNG.add(getResources().getDrawable(R.drawable.comics_robin));
		PNG.add(getResources().getDrawable(R.drawable.comics_rosch));
		PNG.add(getResources().getDrawable(R.drawable.comics_spiderman));
		PNG.add(getResources().getDrawable(R.drawable.comics_submariner));
		PNG.add(getResources().getDrawable(R.drawable.comics_superman));
		PNG.add(getResources().getDrawable(R.drawable.comics_thor));
		PNG.add(getResources().getDrawable(R.drawable.comics_touch));
		PNG.add(getResources().getDrawable(R.drawable.comics_tristar));
		PNG.add(getResources().getDrawable(R.drawable.comics_universal));
		PNG.add(getResources().getDrawable(R.drawable.comics_warner));
		PNG.add(getResources().getDrawable(R.drawable.comics_wolverine));
		PNG.add(getResources().getDrawable(R.drawable.comics_wonder));
		PNG.add(getResources().getDrawable(R.drawable.comics_xcaliber));
		PNG.add(getResources().getDrawable(R.drawable.comics_xmen));			
	}
	
	/**
	 * Same as COMICS but with the pixel-art image set; the same minimum size applies.
	 */
	private void PIXELS(){
        PNG = new ArrayList<Drawable>();           
		PNG.add(getResources().getDrawable(R.drawable.bits_adventure));   
		PNG.add(getResources().getDrawable(R.drawable.bits_adventuredog));
 		PNG.add(getResources().getDrawable(R.drawable.bits_americanfootball));  
		PNG.add(getResources().getDrawable(R.drawable.bits_androidpro));
		PNG.add(getResources().getDrawable(R.drawable.bits_antutu));
		PNG.add(getResources().getDrawable(R.drawable.bits_astrid));
		PNG.add(getResources().getDrawable(R.drawable.bits_duck));
		PNG.add(getResources().getDrawable(R.drawable.bits_final));
		PNG.add(getResources().getDrawable(R.drawable.bits_firefox));
		PNG.add(getResources().getDrawable(R.drawable.bits_fruit));
		PNG.add(getResources().getDrawable(R.drawable.bits_fuel));
		PNG.add(getResources().getDrawable(R.drawable.bits_galaga));
		PNG.add(getResources().getDrawable(R.drawable.bits_gallery));
		PNG.add(getResources().getDrawable(R.drawable.bits_groupme));
		PNG.add(getResources().getDrawable(R.drawable.bits_happyfall));
		PNG.add(getResources().getDrawable(R.drawable.bits_heart));
		PNG.add(getResources().getDrawable(R.drawable.bits_hootsuite));
		PNG.add(getResources().getDrawable(R.drawable.bits_inkpad));
		PNG.add(getResources().getDrawable(R.drawable.bits_instagram));
		PNG.add(getResources().getDrawable(R.drawable.bits_kurupon));
		PNG.add(getResources().getDrawable(R.drawable.bits_link));
		PNG.add(getResources().getDrawable(R.drawable.bits_maps));
		PNG.add(getResources().getDrawable(R.drawable.bits_mariobox));
		PNG.add(getResources().getDrawable(R.drawable.bits_mediafire));
		PNG.add(getResources().getDrawable(R.drawable.bits_minecraft));
		PNG.add(getResources().getDrawable(R.drawable.bits_minecraftzombie));
		PNG.add(getResources().getDrawable(R.drawable.bits_mlb));
		PNG.add(getResources().getDrawable(R.drawable.bits_navi));
		PNG.add(getResources().getDrawable(R.drawable.bits_pacmanghost));
		PNG.add(getResources().getDrawable(R.drawable.bits_pikachuwalk));
		PNG.add(getResources().getDrawable(R.drawable.bits_pixeldungeon));
		PNG.add(getResources().getDrawable(R.drawable.bits_pokeball));
		PNG.add(getResources().getDrawable(R.drawable.bits_power));
		PNG.add(getResources().getDrawable(R.drawable.bits_skype));
		PNG.add(getResources().getDrawable(R.drawable.bits_snapchat));
		PNG.add(getResources().getDrawable(R.drawable.bits_spaceinvader));
		PNG.add(getResources().getDrawable(R.drawable.bits_spotify));
		PNG.add(getResources().getDrawable(R.drawable.bits_steam));
		PNG.add(getResources().getDrawable(R.drawable.bits_thesandbox));
		PNG.add(getResources().getDrawable(R.drawable.bits_thorhammer));
		PNG.add(getResources().getDrawable(R.drawable.bits_timely));
		PNG.add(getResources().getDrawable(R.drawable.bits_triforce));
		PNG.add(getResources().getDrawable(R.drawable.bits_tuenti));
		PNG.add(getResources().getDrawable(R.drawable.bits_twitch));
		PNG.add(getResources().getDrawable(R.drawable.bits_twitter));
		PNG.add(getResources().getDrawable(R.drawable.bits_ucbbrowser));
		PNG.add(getResources().getDrawable(R.drawable.bits_utorrent));
		PNG.add(getResources().getDrawable(R.drawable.bits_vine));
		PNG.add(getResources().getDrawable(R.drawable.bits_vlc));
		PNG.add(getResources().getDrawable(R.drawable.bits_waze));
		PNG.add(getResources().getDrawable(R.drawable.bits_yourflashlight));	
		PNG.add(getResources().getDrawable(R.drawable.bits_stickmount));	
	}
	
	/**
	 * Same as COMICS but with the logo image set.
	 */
	private void LOGOS(){
        PNG = new ArrayList<Drawable>();          
 		PNG.add(getResources().getDrawable(R.drawable.logos_7up));   
		PNG.add(getResources().getDrawable(R.drawable.logos_aa));
		PNG.add(getResources().getDrawable(R.drawable.logos_adobe));  
		PNG.add(getResources().getDrawable(R.drawable.logos_allianz));
		PNG.add(getResources().getDrawable(R.drawable.logos_amazon));
		PNG.add(getResources().getDrawable(R.drawable.logos_apple));
		PNG.add(getResources().getDrawable(R.drawable.logos_billboard));
		PNG.add(getResources().getDrawable(R.drawable.logos_bj));
		PNG.add(getResources().getDrawable(R.drawable.logos_bk));
		PNG.add(getResources().getDrawable(R.drawable.logos_blockbuster));
		PNG.add(getResources().getDrawable(R.drawable.logos_borges));
		PNG.add(getResources().getDrawable(R.drawable.logos_bp));
		PNG.add(getResources().getDrawable(R.drawable.logos_burton));
		PNG.add(getResources().getDrawable(R.drawable.logos_campbells));
		PNG.add(getResources().getDrawable(R.drawable.logos_cheetos));
		PNG.add(getResources().getDrawable(R.drawable.logos_chevron));
		PNG.add(getResources().getDrawable(R.drawable.logos_cisco));  
		PNG.add(getResources().getDrawable(R.drawable.logos_citroen));
		PNG.add(getResources().getDrawable(R.drawable.logos_cocacola));
		PNG.add(getResources().getDrawable(R.drawable.logos_cocoloco));
		PNG.add(getResources().getDrawable(R.drawable.logos_conedog));
		PNG.add(getResources().getDrawable(R.drawable.logos_corte));
		PNG.add(getResources().getDrawable(R.drawable.logos_dc));
		PNG.add(getResources().getDrawable(R.drawable.logos_dd));
		PNG.add(getResources().getDrawable(R.drawable.logos_dell));
		PNG.add(getResources().getDrawable(R.drawable.logos_dia));
		PNG.add(getResources().getDrawable(R.drawable.logos_dodot));
		PNG.add(getResources().getDrawable(R.drawable.logos_dreamworks));
		PNG.add(getResources().getDrawable(R.drawable.logos_ebay));
		PNG.add(getResources().getDrawable(R.drawable.logos_el));
		PNG.add(getResources().getDrawable(R.drawable.logos_element));  
		PNG.add(getResources().getDrawable(R.drawable.logos_facebook));  
		PNG.add(getResources().getDrawable(R.drawable.logos_fred));
		PNG.add(getResources().getDrawable(R.drawable.logos_frenchurch));
		PNG.add(getResources().getDrawable(R.drawable.logos_fridays));
		PNG.add(getResources().getDrawable(R.drawable.logos_fujifilm));
		PNG.add(getResources().getDrawable(R.drawable.logos_gatorade));
		PNG.add(getResources().getDrawable(R.drawable.logos_google));
		PNG.add(getResources().getDrawable(R.drawable.logos_harley));
		PNG.add(getResources().getDrawable(R.drawable.logos_hbo));
		PNG.add(getResources().getDrawable(R.drawable.logos_hm));
		PNG.add(getResources().getDrawable(R.drawable.logos_hooters));
		PNG.add(getResources().getDrawable(R.drawable.logos_hp));
		PNG.add(getResources().getDrawable(R.drawable.logos_iberdrola));
		PNG.add(getResources().getDrawable(R.drawable.logos_iberia));
		PNG.add(getResources().getDrawable(R.drawable.logos_ikea));
		PNG.add(getResources().getDrawable(R.drawable.logos_instagram));
		PNG.add(getResources().getDrawable(R.drawable.logos_intel));
		PNG.add(getResources().getDrawable(R.drawable.logos_intuit));
		PNG.add(getResources().getDrawable(R.drawable.logos_issuu));
		PNG.add(getResources().getDrawable(R.drawable.logos_kickstarter));
		PNG.add(getResources().getDrawable(R.drawable.logos_kleenex));
		PNG.add(getResources().getDrawable(R.drawable.logos_lego));
		PNG.add(getResources().getDrawable(R.drawable.logos_leica));
		PNG.add(getResources().getDrawable(R.drawable.logos_levis));
		PNG.add(getResources().getDrawable(R.drawable.logos_linked));
		PNG.add(getResources().getDrawable(R.drawable.logos_lomography));
		PNG.add(getResources().getDrawable(R.drawable.logos_lucasfilm));  
		PNG.add(getResources().getDrawable(R.drawable.logos_master));
		PNG.add(getResources().getDrawable(R.drawable.logos_michelin));
		PNG.add(getResources().getDrawable(R.drawable.logos_microsoft));
		PNG.add(getResources().getDrawable(R.drawable.logos_motogp));
		PNG.add(getResources().getDrawable(R.drawable.logos_motorola));
		PNG.add(getResources().getDrawable(R.drawable.logos_mtv));
		PNG.add(getResources().getDrawable(R.drawable.logos_nasa));
		PNG.add(getResources().getDrawable(R.drawable.logos_nb));
		PNG.add(getResources().getDrawable(R.drawable.logos_nba));
		PNG.add(getResources().getDrawable(R.drawable.logos_nbc));
		PNG.add(getResources().getDrawable(R.drawable.logos_nh));
		PNG.add(getResources().getDrawable(R.drawable.logos_obey));
		PNG.add(getResources().getDrawable(R.drawable.logos_oscar));
		PNG.add(getResources().getDrawable(R.drawable.logos_pepsi));
		PNG.add(getResources().getDrawable(R.drawable.logos_pinterest));
		PNG.add(getResources().getDrawable(R.drawable.logos_puma));
		PNG.add(getResources().getDrawable(R.drawable.logos_pwc));
		PNG.add(getResources().getDrawable(R.drawable.logos_quiksilver));
		PNG.add(getResources().getDrawable(R.drawable.logos_raiban));
		PNG.add(getResources().getDrawable(R.drawable.logos_redbull));
		PNG.add(getResources().getDrawable(R.drawable.logos_ree));
		PNG.add(getResources().getDrawable(R.drawable.logos_reebok));
		PNG.add(getResources().getDrawable(R.drawable.logos_repsol));
		PNG.add(getResources().getDrawable(R.drawable.logos_samsung));
		PNG.add(getResources().getDrawable(R.drawable.logos_seat));
		PNG.add(getResources().getDrawable(R.drawable.logos_sheetz));
		PNG.add(getResources().getDrawable(R.drawable.logos_shell));
		PNG.add(getResources().getDrawable(R.drawable.logos_sierra));
		PNG.add(getResources().getDrawable(R.drawable.logos_skunk));
		PNG.add(getResources().getDrawable(R.drawable.logos_skype));
		PNG.add(getResources().getDrawable(R.drawable.logos_star));
		PNG.add(getResources().getDrawable(R.drawable.logos_terra));
		PNG.add(getResources().getDrawable(R.drawable.logos_trek));
		PNG.add(getResources().getDrawable(R.drawable.logos_twitter));
		PNG.add(getResources().getDrawable(R.drawable.logos_unionpacific));
		PNG.add(getResources().getDrawable(R.drawable.logos_usaa));
		PNG.add(getResources().getDrawable(R.drawable.logos_valira));
		PNG.add(getResources().getDrawable(R.drawable.logos_vans));  
		PNG.add(getResources().getDrawable(R.drawable.logos_yoigo));
		PNG.add(getResources().getDrawable(R.drawable.logos_youtube));
	}
	
	/**
	 * Same as COMICS but with the football crest image set.
	 */
	private void FUTBOL(){
        PNG = new ArrayList<Drawable>();          
 		PNG.add(getResources().getDrawable(R.drawable.futbol_ajax));   
		PNG.add(getResources().getDrawable(R.drawable.futbol_almeria));
		PNG.add(getResources().getDrawable(R.drawable.futbol_arsenal));  
		PNG.add(getResources().getDrawable(R.drawable.futbol_aston));
		PNG.add(getResources().getDrawable(R.drawable.futbol_atleti));
		PNG.add(getResources().getDrawable(R.drawable.futbol_basilea));
		PNG.add(getResources().getDrawable(R.drawable.futbol_bayern));
		PNG.add(getResources().getDrawable(R.drawable.futbol_benfica));
		PNG.add(getResources().getDrawable(R.drawable.futbol_bilbao));
		PNG.add(getResources().getDrawable(R.drawable.futbol_borussia));
		PNG.add(getResources().getDrawable(R.drawable.futbol_celta));
		PNG.add(getResources().getDrawable(R.drawable.futbol_celtic));
		PNG.add(getResources().getDrawable(R.drawable.futbol_chelsea));
		PNG.add(getResources().getDrawable(R.drawable.futbol_cordoba));
		PNG.add(getResources().getDrawable(R.drawable.futbol_depor));
		PNG.add(getResources().getDrawable(R.drawable.futbol_eibar));
		PNG.add(getResources().getDrawable(R.drawable.futbol_elche));
		PNG.add(getResources().getDrawable(R.drawable.futbol_espanyol));
		PNG.add(getResources().getDrawable(R.drawable.futbol_fcb));
		PNG.add(getResources().getDrawable(R.drawable.futbol_feyenoord));
		PNG.add(getResources().getDrawable(R.drawable.futbol_fiorentina));
		PNG.add(getResources().getDrawable(R.drawable.futbol_galatasaray));
		PNG.add(getResources().getDrawable(R.drawable.futbol_getafe));
		PNG.add(getResources().getDrawable(R.drawable.futbol_granada));
		PNG.add(getResources().getDrawable(R.drawable.futbol_inter));
		PNG.add(getResources().getDrawable(R.drawable.futbol_juve));
		PNG.add(getResources().getDrawable(R.drawable.futbol_kiev));
		PNG.add(getResources().getDrawable(R.drawable.futbol_lareal));
		PNG.add(getResources().getDrawable(R.drawable.futbol_lazio));
		PNG.add(getResources().getDrawable(R.drawable.futbol_levante));
		PNG.add(getResources().getDrawable(R.drawable.futbol_leverkusen));
		PNG.add(getResources().getDrawable(R.drawable.futbol_lisboa));
		PNG.add(getResources().getDrawable(R.drawable.futbol_liverpool));
		PNG.add(getResources().getDrawable(R.drawable.futbol_malaga));
		PNG.add(getResources().getDrawable(R.drawable.futbol_marseille));
		PNG.add(getResources().getDrawable(R.drawable.futbol_mcity));
		PNG.add(getResources().getDrawable(R.drawable.futbol_milan));
		PNG.add(getResources().getDrawable(R.drawable.futbol_monaco));
		PNG.add(getResources().getDrawable(R.drawable.futbol_munited));
		PNG.add(getResources().getDrawable(R.drawable.futbol_napoles));
		PNG.add(getResources().getDrawable(R.drawable.futbol_newcastle));
		PNG.add(getResources().getDrawable(R.drawable.futbol_olimpique));
		PNG.add(getResources().getDrawable(R.drawable.futbol_olympiacos));
		PNG.add(getResources().getDrawable(R.drawable.futbol_oporto));
		PNG.add(getResources().getDrawable(R.drawable.futbol_psg));
		PNG.add(getResources().getDrawable(R.drawable.futbol_psv));
		PNG.add(getResources().getDrawable(R.drawable.futbol_rayo));
		PNG.add(getResources().getDrawable(R.drawable.futbol_realmadrid));
		PNG.add(getResources().getDrawable(R.drawable.futbol_roma));
		PNG.add(getResources().getDrawable(R.drawable.futbol_schalke));
		PNG.add(getResources().getDrawable(R.drawable.futbol_sevilla));
		PNG.add(getResources().getDrawable(R.drawable.futbol_shakhtar));
		PNG.add(getResources().getDrawable(R.drawable.futbol_swansea));
		PNG.add(getResources().getDrawable(R.drawable.futbol_tottemham));
		PNG.add(getResources().getDrawable(R.drawable.futbol_twente));
		PNG.add(getResources().getDrawable(R.drawable.futbol_valencia));
		PNG.add(getResources().getDrawable(R.drawable.futbol_villareal));
		PNG.add(getResources().getDrawable(R.drawable.futbol_werder));
		PNG.add(getResources().getDrawable(R.drawable.futbol_westham));
		PNG.add(getResources().getDrawable(R.drawable.futbol_zenit));
	}	

	/**
	 * Stores the grid size, allocates Cartas with columns as the first index, adds the rows from
	 * top to bottom and then deals the cards, which also starts the clock.
	 */
	private void Jugar(int fil,int col) {
		NumFilas = fil;
		NumColumnas = col;
		Cartas = new int[NumColumnas][NumFilas];
		for (int y = 0; y < NumFilas; ++y) {
			TL.addView(AñadirFila(y));
		} 
		MostrarCartas(); 
	} 

    /**
     * Builds one row of face-down buttons for row y; the animation is started on the whole row, so
     * calling it once per column just restarts the same animation.
     */
    private TableRow AñadirFila(int y) {
		TableRow fila = new TableRow(this);
		Animation animacion = AnimationUtils.loadAnimation(this, R.anim.animcaecarta);
		for (int x = 0; x < NumColumnas; ++x) {
			fila.addView(crearBotones(x, y));
			fila.startAnimation(animacion);
			// A weight of 1 on every row makes the rows share the table's height equally.
			fila.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1));
		}
		return fila;
	}

    /**
     * Makes one face-down card button for column x and row y, sharing the single click listener.
     */
    private View crearBotones(int x,int y){	
    	ImageButton boton = new ImageButton(this);  
    	boton.setScaleType(ImageView.ScaleType.FIT_XY);
		boton.setBackgroundDrawable(CartaTapada);   		
		boton.setOnClickListener(buttonListener);           
		// Packs the coordinates into the view id, which ButtonListener unpacks with /10 and %10;
		// for example x=3, y=2 gives id 32. This only round-trips while y stays below 10.
		boton.setId(x * 10 + y);     
		// A weight of 1 on every button makes the columns share the row's width equally.
		boton.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1));
		boton.setPadding(0, 0, 0, 0);		        
		return boton;    	
	}

    /**
     * Shows the card's face first, then records the click as the first, second or third card of
     * the try; a repeated click on a card already chosen only sets the same face again.
     */
    private void DarVueltaCarta(ImageButton boton, int x, int y) {
		boton.setBackgroundDrawable(PNG.get(Cartas[x][y]));
		final Animation animacion = AnimationUtils.loadAnimation(this,R.anim.animacion);
		final Animation animacionDesdeMedio = AnimationUtils.loadAnimation(this,R.anim.from_middle); 
		
		// First card of a try: it is only recorded, animated and given the flip sound.
		if (CartaA == null) {
			CartaA = new ClaseCarta(boton, x, y);
			CartaA.boton.startAnimation(animacionDesdeMedio);
			soundPool.play(sonidogiro, 1, 1, 1, 0, 1);
		}
		else if (CartaA.x == x && CartaA.y == y) {
			// No debe de hacer nada si pulsa 2 veces el mismo boton.
		}
		else if (CartaB == null) {
			// Second card: also only recorded, since nothing can be judged until three cards are
			// up.
			CartaB = new ClaseCarta(boton, x, y);
			CartaB.boton.startAnimation(animacionDesdeMedio);
			soundPool.play(sonidogiro, 1, 1, 1, 0, 1);								
		}
		else if (CartaB.x == x && CartaB.y == y) {
			// No debe de hacer nada si pulsa 2 veces el mismo boton.
		}
		else {
			// Third card: it completes a try, so cuentaclicks is counted here whatever the result.
			CartaC = new ClaseCarta(boton, x, y);
			CartaC.boton.startAnimation(animacionDesdeMedio); 	 			 
			cuentaclicks++;
			
			// A miss is counted as soon as the third card shows, before the delayed check; for
			// example, cards with values 2, 2 and 1 add one to Intentos.
			if(Cartas[CartaA.x][CartaA.y] != Cartas[CartaB.x][CartaB.y] || Cartas[CartaA.x][CartaA.y] != Cartas[CartaC.x][CartaC.y]){ 
 			   Intentos++;
			}  
			soundPool.play(sonidogiro, 1, 1, 1, 0, 1); 
			//Tiempo desde que se selecciona la tercera carta para que de tiempo al giro.
			TiempoCheck = new CountDownTimer(1200, 1200) {
				//Tiempo que tarda en dar la vuelta la carta seleccionada
				public void onTick(long millisUntilFinished) {
				// The TimerTask is never scheduled on a Timer; it is only used as a Runnable
				// posted to handler, so its run() happens on the main thread and sends message 0,
				// which leads to Comprobar.
				TimerTask DuracionGiro = new TimerTask() {
				@Override
			    public void run() {
					try {
						synchronized(lock) {
							// The empty message is what triggers Comprobar in ActualizacionCartas.
							handler.sendEmptyMessage(0);
						}	 						
					}
					catch (Exception e) { Log.e("E1", e.getMessage()); }
					}
				};
				//Temporizador durante el cual no podrá cambiar de carta:
				handler.postDelayed(DuracionGiro, 1200); // en el reloj del hilo principal: comprueba tras onFinish()
				}
				
				// Runs about 1200 ms after the third card, while CartaA to CartaC are still set;
				// Comprobar clears them afterwards, so this method relies on running first.
				public void onFinish() {    
					//CARTAS IGUALES
					if((Cartas[CartaA.x][CartaA.y] == Cartas[CartaB.x][CartaB.y]) && (Cartas[CartaA.x][CartaA.y] == Cartas[CartaC.x][CartaC.y])){ 
			 		   soundPool.play(sonidoiguales, 1, 1, 1, 0, 1); 
			 		   // Matched cards stop taking clicks straight away, so they cannot be chosen
			 		   // again before Comprobar hides them.
			 		   CartaA.boton.setClickable(false);
						CartaB.boton.setClickable(false);
						CartaC.boton.setClickable(false);
						CartaA.boton.startAnimation(animacion);
						CartaB.boton.startAnimation(animacion);
						CartaC.boton.startAnimation(animacion);
   				   }
			 	   //CARTAS DISTINTAS 
			 	   else{
			 		   // On a miss the three cards stay clickable so they can be chosen again in
			 		   // later tries.
			 		   CartaA.boton.setClickable(true);
						CartaB.boton.setClickable(true);	
						CartaC.boton.setClickable(true);
			 		   
						// Plays the flip back; Comprobar then replaces their backgrounds with
						// CartaPulsada.
						CartaA.boton.startAnimation(animacionDesdeMedio);
						CartaB.boton.startAnimation(animacionDesdeMedio);
						CartaC.boton.startAnimation(animacionDesdeMedio);
			 	   }					
				}				
			}.start();	
		}						
	}

    	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key stops the clock at once, rather than waiting for onDestroy, and then
			// closes the game.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
				T.cancel(); 
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} 
		
	    /**
	     * Shows the animated "BONUS x" toast with the current CuentaBonus. It casts the default
	     * toast view to a LinearLayout and takes its first child as the text, so it depends on
	     * that layout.
	     */
	    public void ToastPerfecto(){
			Animation AnimacionPuntos= AnimationUtils.loadAnimation(this,R.anim.animpuntos);
			Typeface Letra = Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf"); 
			Toast toast = Toast.makeText(this, "• BONUS x" +CuentaBonus+ " •", Toast.LENGTH_SHORT);  
			toast.getView().setBackgroundColor(Color.TRANSPARENT); 
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);			
			toastTV.startAnimation(AnimacionPuntos);
			toastTV.setTypeface(Letra);
			toastTV.setTextSize(75);
			toastTV. setTextColor(Color.parseColor("#99FF00"));
			toastTV.setShadowLayer(1, 1, 1, Color.parseColor("#000000"));	    	
			toast.setGravity(Gravity.CENTER, 4, 4); 
			toast.show(); 
       }

	    /**
	     * Same kind of toast for the EXTRA reward, showing cuentaextra in a different colour.
	     */
	    public void ToastExtra(){
			Animation AnimacionPuntos= AnimationUtils.loadAnimation(this,R.anim.animpuntos);
			Typeface Letra = Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf"); 
			Toast toast = Toast.makeText(this, "• EXTRA x" +cuentaextra+ " •", Toast.LENGTH_SHORT);  
			toast.getView().setBackgroundColor(Color.TRANSPARENT); 
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);			
			toastTV.startAnimation(AnimacionPuntos);
			toastTV.setTypeface(Letra);
			toastTV.setTextSize(75);
			toastTV. setTextColor(Color.parseColor("#d700cc"));
			toastTV.setShadowLayer(1, 1, 1, Color.parseColor("#FFFFFF"));	    	
			toast.setGravity(Gravity.CENTER, 4, 4); 
			toast.show();
       }

	    /**
	     * Called after every check; it does nothing until the found triples equal
	     * (rows*columns)/3.
	     */
	    private void PanelCompleto(){
	    	if (Parejas == ((NumFilas*NumColumnas)/3)){
	    		T.cancel(); 
	    	    // For example, 4 triples (400), 2 bonuses (100), 3 misses (-90) and one extra (20)
	    	    // give 400+100-90+20 = 430.
	    	    TotPuntos=(Puntos+Bonus)-(Intentos*30); 
	       		TotPuntos+=extra;
	       		 
   	    		// The result screen opens 2 s later, so the score saved after 1 s below is already
   	    		// stored by the time this activity finishes.
   	    		new Handler().postDelayed(new Runnable() {
					public void run() {
 						ganapartida.start();						
 						Intent i = new Intent(JuegoNormalxTres.this, Resultado.class);		    		
			    		Bundle bundleganador = new Bundle();
		   				bundleganador.putInt("Puntos",Puntos);
		   				bundleganador.putInt("Intentos",Intentos);
		   				bundleganador.putInt("CuentaBonus",CuentaBonus);
		   				bundleganador.putInt("totalextra",totalextra);
		   				bundleganador.putInt("ContMin",ContMin);
		   				bundleganador.putInt("ContSeg",ContSeg);		   				
		   				bundleganador.putInt("TotPuntos",TotPuntos);	 
		   				bundleganador.putInt("Nivel",Nivel); 
		   				bundleganador.putInt("ValorBD",ValorBD);
		   				
		   				// The result screen receives the raw counters as well as the total and the
		   				// stored best for the level.
		   				TiempoTipo=1;
		   				bundleganador.putInt("TiempoTipo",TiempoTipo);
		   				
		   				i.putExtras(bundleganador);
		   				startActivity(i);
		   				finish(); 
					}
				}, 2000);
	    		
		   		TiempoParaGuardar = new CountDownTimer(1000, 1000) {//Guarda la puntuación un segundo después de completar el panel.
		     			public void onTick(long millisUntilFinished) {
		     			}
		     			public void onFinish() {
		     			  // Writes the finished game's row while ContMin and ContSeg still hold
		     			  // their final values, since T was cancelled above.
		     			  guardarPuntuaciones();
		     			}
		     	}.start();    		     		
			}			
	    }

	    /**
	     * Toast showing the running "found / total" triple count, used for a match that earns
	     * neither a bonus nor an extra.
	     */
	    public void ToastPuntos(){
	    	Animation AnimacionPuntos= AnimationUtils.loadAnimation(this, R.anim.animpuntos);

	    	Typeface Letra = Typeface.createFromAsset(getAssets(), "fonts/HappyFox-Condensed.otf"); 
			Toast toast = Toast.makeText(this, "• "+String.format("%02d", Parejas)+" / "+String.format("%02d", TotParejas)+" •", Toast.LENGTH_SHORT);  
			toast.getView().setBackgroundColor(Color.TRANSPARENT); 
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);

			toastTV.startAnimation(AnimacionPuntos);
			toastTV.setTypeface(Letra);
			toastTV.setTextSize(75);
			toastTV.setShadowLayer(1, 1, 1, Color.parseColor("#000000"));
			toastTV. setTextColor(Color.parseColor("#FFFF00"));
			toast.setGravity(Gravity.CENTER, 3, 3);

			toast.show();	   		  
	    }

		/**
		 * Deals the cards: each cell gets a value from 0 to (rows*columns)/3 - 1, and then the
		 * clock is started.
		 */
		private void MostrarCartas() {
			try{
				int NumCartasTotal = NumFilas * NumColumnas;
				ArrayList<Integer> list = new ArrayList<Integer>();
				// Holds the numbers 0 to N-1 so that each one is drawn exactly once.
				for (int i = 0; i < NumCartasTotal; ++i) {
					list.add(new Integer(i));
				}
				Random Aleatorio = new Random();
				// Runs N times and removes one element each time, so the values drawn form a
				// permutation of 0 to N-1.
				for (int i = NumCartasTotal - 1; i >= 0; --i) {
					int t = 0;
					if (i > 0) {
						// nextInt(i) picks from 0 to i-1 while i+1 elements remain; when i reaches
						// 0, the only element left is taken.
						t = Aleatorio.nextInt(i);
					}
					t = list.remove(t).intValue();
					// Only the order of PNG after the last shuffle matters, because faces are read
					// from PNG when cards are revealed.
					Collections.shuffle(PNG);
					// Cell i maps to column i%cols and row i/cols, and the drawn value mod N/3
					// gives three cells per value when N is a multiple of 3; for example, with 3
					// columns and 12 cards, i=7 fills column 1, row 2, and the draw 9 becomes 9%4
					// = 1.
					Cartas[i % NumColumnas][i / NumColumnas] = t % (NumCartasTotal / 3);					
				}
			}
			catch (Exception e) {
				Log.e("MostrarCartas()", e + ""); 
			}
			// The tick runs on the timer thread, so the work is passed to the UI thread; the first
			// tick comes after 1 s and then one follows every second.
			T.scheduleAtFixedRate(new TimerTask(){
				public void run(){
				runOnUiThread(new Runnable(){
				public void run() {
					// The time is shown before it is advanced, so the first tick shows "00 : 00"
					// and then moves ContSeg to 1.
					TextTiempo.setText(String.format("%02d", ContMin)+" : "+String.format("%02d", ContSeg));
					ContSeg++;
					// Rolls 60 seconds over into one minute.
					if (ContSeg==60){
						ContSeg=0;
					    ContMin++;
					    if(ContSeg>0){
							 ContSeg++;
						}							   
					}
					// Touch is blocked from the moment the counters reach 10:00, one tick before
					// the game is lost.
					if(ContMin==10 && ContSeg==0){ 
					    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				    }						   
				    // One tick later, after "10 : 00" has been shown, the game is lost: the losing
				    // sound plays, the clock stops and the game-over screen replaces this one.
				    if(ContMin==10 && ContSeg==1){ 
				    	pierdepartida.start();
				    	T.cancel();
				    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				    	Intent i = new Intent(JuegoNormalxTres.this, FinJuego.class);	
						startActivity(i);
						finish();		
				    }							
				 }
				 });
			    }
				}, 1000, 1000);
	    } 

		/**
		 * Opens the menu activity on top of this one without finishing it.
		 */
		public void VuelveMenu(){
			Intent i = new Intent(this, Menu.class);
			startActivity(i); 
		}		

		public void guardarPuntuaciones(){	
		    // The pattern contains line breaks and middle dots, which are stored as they are in
		    // the fecha column.
		    SimpleDateFormat sf = new SimpleDateFormat("dd/MM\n\n· HH:mm ·");
		    Calendar calendari = Calendar.getInstance();	    
			PuntuacionesSQLite pbd = new PuntuacionesSQLite(this, "puntuaciones2", null, 1);
			SQLiteDatabase db = pbd.getWritableDatabase();	
			
			if(db != null){  
				// The time saved is one second less than the counters, matching the last value
				// shown; for example, ContMin=2 and ContSeg=0 give 119 s, saved as 01 and 59.
				db.execSQL("INSERT INTO puntuaciones2 (nivel, min, seg, intentos, puntos, totpuntuacion, fecha) " +
						"VALUES ("+String.format("%01d", Nivel)+","+String.format("%02d", (ContMin*60+ContSeg-1)/60)+","+String.format("%02d", (ContMin*60+ContSeg-1)%60)+","+String.format("%02d", Intentos)+","+String.format("%04d", Puntos)+","+String.format("%04d", TotPuntos)+", '"+sf.format(calendari.getTime())+"')");
				
			}		
			// Closing the helper closes the database opened from it.
			pbd.close();		
		}	 

		@Override
		public void onPause(){
			// The ad is paused before the activity pauses and resumed after it resumes.
			adView.pause();
			super.onPause();
		}

		@Override
		public void onResume(){
			super.onResume();
			adView.resume();
		}

		@Override
		public void onDestroy(){
			// Stops the clock so that no later tick can open the game-over screen.
			T.cancel();
			// Drops any pending check message and the posted TimerTask, so Comprobar cannot run
			// after the activity is gone.
			handler.removeCallbacksAndMessages(null);
			soundPool.stop(sonidogiro);
			soundPool.stop(sonidoiguales);
			soundPool.release();
			// Los sonidos de fin de partida que suenan, o que aún van a sonar, se liberan al acabar
			ganapartida.setOnCompletionListener(MediaPlayer::release);
			pierdepartida.setOnCompletionListener(MediaPlayer::release);
			// If the game was not completed, PanelCompleto never scheduled the winning sound, so
			// the player can be released now.
			if (Parejas < TotParejas) ganapartida.release();
			if (!pierdepartida.isPlaying()) pierdepartida.release();
			adView.destroy();
			super.onDestroy();
			finish();
		}

		/**
		 * Receives the delayed message sent after a third card and scores that try on the main
		 * thread.
		 */
		class ActualizacionCartas extends Handler {            
			public void handleMessage(Message msg) {                      
				synchronized(lock) {   
					Comprobar();
				}                
			}
			
			/**
			 * Decides whether the three chosen cards match, updates the counters and score labels,
			 * clears the selection and then checks for a finished grid.
			 */
			public void Comprobar(){
				if((Cartas[CartaA.x][CartaA.y] == Cartas[CartaB.x][CartaB.y]) && (Cartas[CartaA.x][CartaA.y] == Cartas[CartaC.x][CartaC.y])){//Si las cartas son iguales:
					Parejas++;
					// ContPerfecto grows with each match, while cuentaclicks grows with each try.
					Puntos+=100;ContPerfecto++;
					// They are equal only while no try has missed; for example, two matches in two
					// tries give 2 == 2 and 50 bonus points.
					if (ContPerfecto==cuentaclicks){
						CuentaBonus++;
						Bonus+=50;
						ToastPerfecto();
					}
					else{
						// Once the perfect run breaks, ContPerfecto restarts at 0 on every later
						// match, so it is 1 at the comparison while cuentaclicks is at least 2,
						// and the bonus cannot be earned again.
						ContPerfecto=0;
					    // In this branch the test always holds, so every match outside the perfect
					    // run increments cuentaextra.
					    if (ContPerfecto==0 && (Cartas[CartaA.x][CartaA.y] == Cartas[CartaB.x][CartaB.y]) && (Cartas[CartaA.x][CartaA.y] == Cartas[CartaC.x][CartaC.y])){
					    	cuentaextra++; 
					    	// The first match after a miss only shows the count; the second and
					    	// later consecutive ones each add 20, for example match, match after a
					    	// miss gives one extra.
					    	if (cuentaextra>=2){
								totalextra++;
								extra+=20; 
								ToastExtra();
							}
							else { 
								ToastPuntos();
							} 
						}
 					}
					// Found cards are hidden but keep their place in the table, so the grid layout
					// does not shift.
					CartaA.boton.setVisibility(View.INVISIBLE);
					CartaB.boton.setVisibility(View.INVISIBLE);
					CartaC.boton.setVisibility(View.INVISIBLE);
				}
				else {
					// Any miss breaks the run of consecutive matches counted by cuentaextra.
					cuentaextra=0; 
					// Missed cards are turned face down with the pressed back, which marks cards
					// already seen.
					CartaA.boton.setBackgroundDrawable(CartaPulsada);
					CartaB.boton.setBackgroundDrawable(CartaPulsada);
					CartaC.boton.setBackgroundDrawable(CartaPulsada);
				}
				// Clearing all three selection fields lets ButtonListener accept clicks again.
				CartaA = null;
				CartaB = null;
				CartaC = null;
				((TextView) findViewById(R.id.tv2)).setText(String.format("%02d", Parejas)+" / "+String.format("%02d", TotParejas));
				((TextView) findViewById(R.id.tv4)).setText(String.format("%02d", Intentos));
				((TextView) findViewById(R.id.tv6)).setText(String.format("%04d", Puntos));
				// Runs after the labels are updated, so the final count shows before the result
				// screen opens.
				PanelCompleto();		
			}
		}

		/**
		 * Turns a button click into grid coordinates for DarVueltaCarta.
		 */
		class ButtonListener implements View.OnClickListener {            
			public void onClick(View v) {                       
				synchronized (lock) { 
					// While a try of three cards is waiting to be checked, every field is set and
					// clicks are ignored.
					if (CartaA == null || CartaB == null || CartaC == null) {
						int Cod = v.getId();
			            // Reverses the id encoding from crearBotones; for example, id 32 gives x=3
			            // and y=2.
			            int x = Cod/10;
			            int y = Cod%10;
						DarVueltaCarta((ImageButton) v, x, y); 
					}										
				}                     
			} 
		}		
}
