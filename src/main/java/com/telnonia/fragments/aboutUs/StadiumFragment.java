/*
 * Shows a fixed, scrollable page of stadium information. onCreateView sets the title from a shared
 * terms map, calls addCorrectText to build an ordered list of header, text and table rows, and
 * gives that list to an EstadioRecyclerAdapter inside a vertical RecyclerView. Long passages are
 * written as HTML and turned into plain strings through fromHtml before they go into the list. The
 * items field must be filled before the adapter is created. Each time the screen resumes, it
 * reports a usage event tagged "160", choosing the user identifier by login state.
 */
package com.telnonia.fragments.aboutUs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.adapters.expandableheaders.EstadioHeader;
import com.telnonia.adapters.expandableheaders.EstadioRecyclerAdapter;
import com.telnonia.adapters.expandableheaders.EstadioTable;
import com.telnonia.adapters.expandableheaders.EstadioText;
import com.telnonia.adapters.expandableheaders.Item;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StadiumFragment extends Fragment {

    /**
     * HTML sources for the three long sections. They are only read inside addCorrectText, where
     * each is converted before it is stored in an item.
     */
    private String text1;
    private String text2;
    private String text3 = "";

    /**
     * Rows in display order. addCorrectText creates a new ArrayList each time, so a recreated view
     * starts from an empty list rather than adding to the old rows.
     */
    private List<Item> items;

    private FragmentManager fragmentManager;

    private Context context;

    private LinkedHashMap<String, AppTerm> appTerms;

    private TextView header_name;
    private RecyclerView stadiumListView;
    /**
     * A single fade from full opacity down to 20 percent, created once per fragment instance and
     * passed to the adapter together with the rows.
     */
    private AlphaAnimation animation = new AlphaAnimation(1F, 0.2F);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stadium, container, false);
        context = view.getContext();

        // Precondition: the application-wide store must already hold a map under "appTerms". At
        // runtime the cast only checks that the object is a LinkedHashMap; the key and value types
        // are not checked, so a wrong value type would only fail later, when getTerm is called.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        header_name = view.findViewById(R.id.header_name);
        // Uses the menu term, upper-cased, when the map has an entry for "menuStadium"; otherwise
        // it falls back to a fixed Spanish title.
        if (appTerms.get("menuStadium") != null) {
            header_name.setText(appTerms.get("menuStadium").getTerm().toUpperCase());
        } else {
            header_name.setText("ESTADIO".toUpperCase());
        }

        fragmentManager = getFragmentManager();
        // Must run before the adapter is built, because this call is what assigns items; creating
        // the adapter first would give it null.
        addCorrectText();

        stadiumListView = view.findViewById(R.id.estadioRecycler);
        EstadioRecyclerAdapter adapter = new EstadioRecyclerAdapter(items, fragmentManager, animation);
        // The LinearLayoutManager stacks the rows vertically in the exact order they were added to
        // items.
        stadiumListView.setLayoutManager(new LinearLayoutManager(getContext()));
        stadiumListView.setAdapter(adapter);
        return view;
    }

    /**
     * Parses HTML into styled text. On API 24 and above it uses the overload with
     * FROM_HTML_MODE_LEGACY; on older systems it uses the deprecated one-argument call, and the
     * annotation suppresses the warning for that branch. Every caller here then calls toString(),
     * which keeps the line breaks produced by br tags but drops styling such as bold.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Builds the rows in display order: five header-and-text pairs, then one more header followed
     * by ten EstadioTable rows, each created from a category label only. Because the adapter
     * receives this list as built, reordering these calls reorders the screen.
     */
    private void addCorrectText() {
        items = new ArrayList<>();

        items.add(new EstadioHeader("MAPA DE ESTADIO", 1, 0));
        // The text is an empty string, so this row carries only an image under the first header.
        items.add(new EstadioText("", R.drawable.estadio_new));

        items.add(new EstadioHeader("ESTADIO LIGA DEPORTIVA UNIVERSITARIA", 1, 0));
        items.add(new EstadioText("El Estadio de LIGA, La Casa Blanca, la Maravilla de Ponciano, Estadio Rodrigo Paz Delgado o como usted lo quiera llamar, es el hogar de LIGA, del primer equipo ecuatoriano, una construcción imponente, que va de acuerdo a los pergaminos de la Institución, lugar en donde los sueños se hacen realidad.", R.drawable.estadio_1));

        // From here on, headers pass a second number of 2, 3 or 4 and an arrow drawable, while the
        // first two headers pass 1 and a drawable of 0. The last two headers both pass 4.
        items.add(new EstadioHeader("CONSTRUCCIÓN", 2, R.drawable.arrow_gray_down_x1));
        text1 = "El Estadio fue construido sobre los planos de Ricardo Mórtola, un arquitecto especialista en estadios, entre los que principales nombres que participaron de esta obra estuvieron Edwin Ripalda, Gonzalo Domínguez, Juan Carlos Larco, Franklin Rodríguez y Fernando Romo.<br/><br/>La comisión Pro Construcción del Estadio de LIGA, en la que figuras notables hicieron importantes aportes fue la encargada de la construcción del escenario deportivo, además, el saldo fue financiado por los bancos Pichincha, Produbanco, Guayaquil y Proinco, el costo total fue de 16 millones de dólares.<br/><br/>El terreno en principio estaba atravesado por dos quebradas de hasta 25 metros de profundidad, pero la determinación de Rodrigo Paz no detuvo el sueño de construir el Estadio de LIGA, mil obreros y decenas de máquinas trabajaron en remover 400 mil metros cúbicos de tierra, se nivelaron los espacios, y se adecuó el terreno para que el 1 de marzo de 1995 se coloque el primer bloque de la construcción.<br/><br/>Para la cancha se trajeron semillas de Francia, las cuales se sembraron en Cayambe y una vez que el estadio, pero sobre todo la cancha estuvieron listos, se trajeron camiones con rollos del finísimo césped que se colocaron como si se tratase de una alfombra.<br/><br/>Se extremaron los cuidados del campo de juego al máximo, a diario se quitaba toda raíz sospechosa que no sea del césped original, durante el primer año, todos quienes pisaban el césped de la cancha, ya sea jugadores, trabajadores y demás, eran obligados a lavar sus zapatos en pequeñas fosas a la entrada de la cancha para evitar que introduzcan semillas extrañas.";

        // Each br pair in the source becomes a blank line once it has gone through fromHtml and
        // toString(). Unlike the other text sections, the image argument here is 0.
        items.add(new EstadioText(fromHtml(text1).toString(), 0));

        items.add(new EstadioHeader("INAUGURACIÓN", 3, R.drawable.arrow_gray_down_x1));
        text2 = "El 6 de marzo de 1997, el Estadio de LIGA abrió sus puertas, un magnífico espectáculo de fuegos artificiales, acrobacias, etc. Fueron el telón del primer partido que LIGA jugaría en su propia cancha.<br/><br/>El partido amistoso entre LIGA y Atlético Mineiro terminó con el triunfo de los locales por 3 goles a 1, en LIGA alinearon Jacinto Espinoza, Danilo Samaniego, Miguel De Agostino, Ulises De La Cruz, Juan Elio Guamán, Nixon Carcelén, Marcos Da Bahía, Hjalmar Zambrano (Segundo Escobar), Paúl Guevara (Robert Macías) y Manoel Ferreira (Patricio Hurtado). Los goles fueron anotados por: Ferreira (31′), Guevara (72′) y Hurtado (89′). Por Atlético Mineiro anotó Nino (52′).<br/><br/>Ese primer triunfo de LIGA fue el preludio de varias victorias inolvidables para todos los hinchas, ya en su estadio, LIGA ha conseguido dar la 5 vueltas olímpicas (1998, 1999, 2003, 2005 y 2007).<br/><br/>De igual manera, LIGA ha jugado en su estadio por Copa Libertadores en los años 1999, 2000, 2004, 2005, 2006, 2007 y el 2008 año en el que se coronó campeón.<br/><br/>Por Copa Sudamericana en cambio 2003, 2004, 2005, 2006, 2008,2009,2011,2015 y por la ya desaparecida Copa Conmebol en 1998.<br/><br/>La selección nacional también utilizó el estadio de LIGA para jugar como local en Eliminatorias Mundialistas, el año 2000 ante Venezuela y ante Bolivia.";
        items.add(new EstadioText(fromHtml(text2).toString(), R.drawable.estadio_2));

        items.add(new EstadioHeader("CAPACIDAD", 4, R.drawable.arrow_gray_down_x1));
        // Built by concatenating HTML pieces. The bold tag around the subsection title is lost
        // after toString(), so it shows as plain text on its own line.
        text3 = "Ubicado al norte de la capital, en el sector de Ponciano Bajo, cuenta con un área de terreno: 7.5 Has; la cancha se encuentra a una altura de 2.734 metros sobre el nivel del mar.<br/><br/>Como no podía de ser de otra forma, el Estadio de LIGA cuenta con todas las comodidades y exigencias que los estadios más importantes del mundo ofrecen.<br/><br/>Tiene un aforo para 41.575 espectadores que se distribuyen de la siguiente manera:<br/>" +
                "• Suites: 442 suites, 7.956 espectadores<br/>• Palcos: 3.161<br/>• Tribunas: 11.516<br/>• Generales: 18.561<br/>• Parqueaderos: con 1.280 lugares<br/><br/>" +
                "Además de esto, el Estadio de LIGA cuenta con:<br/>• Palcos para periodistas, 26 cabinas de radio y 8 de televisión, sala de prensa.<br/>• Departamento Médico, Sala para el control antidoping.<br/>• Bares y sanitarios en todos los sectores.<br/>• Cuatro camerinos,<br/>• Salón VIP, Palco VIP, Suite Presidencial,<br/>• Marcador Electrónico con tiempo real de TV.<br/>• Iluminación Artificial<br/>• Capilla.<br/><br/>" +
                "<b>Dependencias del Estadio</b><br/>• Palco Occidental: José Gomes Nogueira<br/>• Palco Oriental: Leonel Montoya Sánchez<br/>• Tribuna Occidental: Carlos “El Chile” Díaz<br/>• Tribuna Oriental: Hugo Mantilla<br/>• General norte: alta Raúl Capacho Jiménez<br/>• General norte: baja Francisco Tano Bertocchi<br/>• General sur alta: Jorge Cacique Tapia<br/>• General sur baja: Alfonso Rodríguez<br/>• Camerino de LDU: Eduardo Zambrano Iturralde<br/>• Camerino 2: Luis Vásquez<br/>• Camerino 3: Gem Ribadeneira<br/>• Sala de prensa: Raúl Vaca Bastidas<br/>• Palco de Prensa: Blasco Moscoso Cuesta<br/>• Sala Administrativa: Alfredo Endara<br/>• Sala médica: Gonzalo Uquillas<br/>• Sala Antidoping: Milton Cervantes<br/><br/>" +
                "Esta es la casa de nuestro equipo, la casa de todos quienes conformamos la extensa familia de LIGA, desde cada rincón del estadio los jugadores escuchan el grito de aliento de los hinchas que asistimos fecha a fecha a ver jugar a nuestro equipo.";
        items.add(new EstadioText(fromHtml(text3).toString(), R.drawable.estadio_3));
        // This header is followed by ten table rows, one for each food or drink category label, in
        // the order listed.
        items.add(new EstadioHeader("Menú de alimentos y bebidas del estadio", 4, R.drawable.arrow_gray_down_x1));
        items.add(new EstadioTable("BEBIDAS"));
        items.add(new EstadioTable("CAFETERIA"));
        items.add(new EstadioTable("EMPANADAS"));
        items.add(new EstadioTable("ESPAÑOL"));
        items.add(new EstadioTable("HELADOS"));
        items.add(new EstadioTable("SNACKS"));
        items.add(new EstadioTable("LICORES"));
        items.add(new EstadioTable("OTROS"));
        items.add(new EstadioTable("YOGURT"));
        items.add(new EstadioTable("POLLO"));
    }

    /**
     * Runs on every resume, not only on first display, so each return to this screen records
     * another usage event under "160". Logged-in users are reported with Settings.getUserR and
     * everyone else with Settings.getUserD.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(getContext()))
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()), "160");
        else
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()), "160");
    }
}
