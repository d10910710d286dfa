/*
 * Shows a scrolling club-history screen. When the view is created, a header title is taken from an
 * application-wide term map, or from a fallback literal if the map has no entry. A fixed list of
 * section headers and HTML text blocks, each block paired with a picture, is built in code and
 * handed to a RecyclerView adapter together with the fragment manager and one shared touch
 * animation. The list is a field: addCorrectText only appends to it and onDestroyView empties it,
 * so each new view starts from an empty list and ends with the same eighteen rows. Each time the
 * screen resumes, a usage-statistics call is sent with either the logged-in user's identifier or
 * the other one.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.adapters.history.ChildItem;
import com.telnonia.adapters.history.HeaderItem;
import com.telnonia.adapters.history.HistoryRecyclerAdapter;
import com.telnonia.adapters.history.Item;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment whose visible content is fixed in code. Only the header title depends on outside data;
 * every section title, text block and drawable is a literal added in addCorrectText.
 */
public class HistoryFragment extends Fragment {
    /**
     * Set from getFragmentManager() in onCreateView and passed to the adapter. onDestroy drops
     * this field's reference; the adapter keeps the one it was given.
     */
    private FragmentManager fragmentManager;
    /**
     * Term map read from the application-wide store in onCreateView. The only lookup made here is
     * the "menuHistory" key used for the header title.
     */
    private LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Set from the inflated root view each time onCreateView runs.
     */
    private Context context;
    /**
     * Title view at the top of the layout. Its text comes from the term map or the fallback
     * literal in onCreateView.
     */
    private TextView header_name;
    /**
     * List view that shows items, one row per entry, stacked vertically by the LinearLayoutManager
     * set in onCreateView.
     */
    private RecyclerView exHistoryListView;
    /**
     * Rows for the adapter, in display order. The list is created once per fragment instance, not
     * once per view. Because addCorrectText only appends, onDestroyView has to empty it, or a
     * recreated view would show every row twice.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * One instance is shared by every row the adapter receives it for. It runs from full opacity
     * (1) down to 20 percent (0.2).
     */
    private AlphaAnimation animation = new AlphaAnimation(1F, 0.2F); //to change color/alpha when user touches view
    /**
     * Section titles in the same order as the headers added to items. Each addCorrectText call
     * replaces it with a fresh list rather than appending, so it always holds exactly nine entries
     * after that call.
     */
    private ArrayList<String> historyChildText;

    /**
     * Only text9 gets the initializer, so the other eight start as null. addCorrectText assigns
     * each one just before passing it to fromHtml, so none is read while still null.
     */
    private String text1, text2, text3, text4, text5, text6, text7, text8, text9 = "";

    /**
     * Builds the view in a fixed order: inflate, fill the header title, fill items, then attach
     * the adapter and the layout manager. The list must be complete before the adapter is built so
     * the first layout sees all eighteen rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        context = rootView.getContext();

        // Unchecked cast. The store must already hold a LinkedHashMap of terms under "appTerms"
        // when this screen opens. Any other type throws ClassCastException here. A missing entry
        // leaves appTerms null, and the get on the next check then throws.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        header_name = rootView.findViewById(R.id.header_name);

        // The null check covers only a missing key. The key is looked up again inside setText, and
        // the term text itself is assumed non-null, because toUpperCase is called on it directly.
        if (appTerms.get("menuHistory") != null) {
            // toUpperCase() without a Locale argument follows the device's default locale, so
            // accented lowercase letters become their accented capitals in the title.
            header_name.setText((appTerms.get("menuHistory").getTerm().toUpperCase()));
        } else {
            // Fallback literal used when the term map has no "menuHistory" entry. It goes through
            // the same upper-casing, so the title looks the same whichever branch supplies it.
            header_name.setText(
                    ("hist\u00f3ria").toUpperCase());
        }

        // Fills items, starting from an empty list, with eighteen rows: the main title header, the
        // intro text, then eight header and text pairs. This happens before the adapter is
        // constructed on the lines below.
        addCorrectText();

        // The manager this fragment is attached to. It is kept in a field so onDestroy can release
        // it, and it is handed to the adapter.
        fragmentManager = getFragmentManager();
        // Looked up in the same inflated layout as the header. If the layout had no view with this
        // id, findViewById would return null and setAdapter below would throw.
        exHistoryListView = rootView.findViewById(R.id.exHistoryList);
        // The adapter receives the items field itself, not a copy made here, plus the one shared
        // animation. The clear in onDestroyView therefore acts on the same list object this
        // adapter was built with.
        HistoryRecyclerAdapter adapter = new HistoryRecyclerAdapter(items, fragmentManager, animation);
        // RecyclerView does not lay out any rows until it also has a layout manager, so setting
        // the adapter first, then the layout manager, works.
        exHistoryListView.setAdapter(adapter);
        // The default LinearLayoutManager is vertical, so rows appear top to bottom in exactly the
        // order addCorrectText appended them. The context here is the fragment's attached context.
        exHistoryListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The root is returned unattached; the framework places it in the container.
        return rootView;
    }

    /**
     * Static helper that turns the HTML-tagged strings into styled text. Each <br/> becomes a
     * newline, so "A<br/><br/>B" comes out as A, an empty line, then B. The annotation silences
     * the warning for the single-argument call, which is deprecated from API 24 on.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Holds whichever parser result the branch below produces. Both branches assign it, so it
        // is never returned unset.
        Spanned result;
        // API 24 (N) and later have the two-argument form. Legacy mode keeps the older parser's
        // handling of blocks, so text looks the same on old and new devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the mode flag added in API 24 that matches the behaviour of
            // the older single-argument call.
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            // Older API levels only offer this single-argument form, which has no mode parameter.
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Runs after onDestroyView when the fragment itself is destroyed, not when only its view goes
     * away on the back stack.
     */
    @Override
    public void onDestroy() {
        // Releases this fragment's own reference to the manager. The view and the adapter that
        // also received it were already torn down in onDestroyView.
        fragmentManager = null;
        // Called last, after the field is cleared. The fragment framework requires
        // super.onDestroy() to run, and throws SuperNotCalledException if it does not.
        super.onDestroy();
    }

    /**
     * Appends the screen's fixed content to items: the main title header, the intro text with its
     * picture, then for each period a header followed directly by its text. It never clears items
     * first, so calling it twice on the same list doubles every row; the clear in onDestroyView
     * keeps it to one call per view. It also rebuilds historyChildText with the nine titles.
     */
    private void addCorrectText() {

        // Title header shown above the intro section. It is also the first entry of
        // historyChildText.
        items.add(new HeaderItem("LA HISTORIA DEL CLUB MAS GRANDE DEL ECUADOR"));


        // A new list on each call, so repeated calls do not grow it. It ends with nine entries in
        // display order.
        historyChildText = new ArrayList<String>();
        // Entry 0 is the main title. The period labels follow from entry 1, so the label above
        // text2 is entry 1 and the label above text9 is entry 8.
        historyChildText.add("LA HISTORIA DEL CLUB MAS GRANDE DEL ECUADOR");
        // Non-ASCII capitals are written as Java unicode escapes. Each string matches the
        // HeaderItem text added to items further down character for character.
        historyChildText.add("A\u00d1OS 40");
        historyChildText.add("A\u00d1OS 50");
        historyChildText.add("A\u00d1OS 60");
        historyChildText.add("A\u00d1OS 70");
        historyChildText.add("A\u00d1OS 80");
        historyChildText.add("A\u00d1OS 90");
        historyChildText.add("A\u00d1OS 2001 - 2010");
        // Last of the nine titles (entry 8). It matches the header added just before text9.
        historyChildText.add("A\u00d1OS 2011 - PRESENTE");


        // Intro text. It has no period header of its own and sits directly under the main title
        // header. Its three paragraphs are separated by <br/><br/>, which fromHtml turns into
        // empty lines between them.
        text1 = "Hablar de LIGA es hablar de buen f\u00fatbol, del que se teje sobre el c\u00e9sped de juego y se graba para siempre en la retina de cada hincha.  El \u201cJuego Bonito\u201d de toque fino y buen trato al bal\u00f3n, han sido siempre carta de presentaci\u00f3n de LIGA, desde Ecuador hacia el mundo, este equipo es nuestro y nos ha llenado de mucho orgullo.<br/><br/>" +
                "Todos quienes se enfrentan a LIGA, sienten una motivaci\u00f3n extra, por tal raz\u00f3n, todo jugador que a nuestro equipo llega , est\u00e1 consciente que domingo a domingo, librar\u00e1 una batalla sin descanso, sin tregua, una final fecha a fecha por mantener en alto el nombre de nuestra Instituci\u00f3n.<br/><br/>" +
                "El jugador de LIGA nunca se esconde, no huye, no se intimida; el equipo nunca se encierra, no rehuye a la responsabilidad de siempre ser protagonista, busca tener el bal\u00f3n, atacar y ser letal con su juego.  Los hinchas de LIGA se deleitan al ver a su equipo en acci\u00f3n, viven de \u00e9l, se alimentan de \u00e9l, \u201cVivir sin LIGA no es vivir\u201d \u201cLa Locura y la Pasi\u00f3n no se comparan\u201d esto solo lo puede hacer LIGA, solo LIGA.";
        // Pairs the styled intro with its picture. The drawables run history_1 to history_9 in the
        // same order as text1 to text9, so a section inserted in the middle has to keep its text
        // and picture paired by hand.
        items.add(new ChildItem(fromHtml(text1), R.drawable.history_1));


        // First period block. Like text3 to text9, it opens with a short tagline ended by
        // <br/><br/>, so after fromHtml that line stands apart above the body. The line just
        // before the source note ends with a single <br/>, so the note follows on the next line
        // with no empty line in between.
        text2 = "Forjando una identidad futbol\u00edstica<br/><br/>" +
                "En aquellos memorables tiempos, Liga Deportiva Universitaria no s\u00f3lo era un equipo de f\u00fatbol, cumpl\u00eda tambi\u00e9n las disciplinas basquetbol, atletismo, ping pong y voleibol.<br/><br/>" +
                "En la disciplina del basquetbol LIGA fue campe\u00f3n nacional con figuras como Ra\u00fal Vaca, H. Fierro, J. Fierro, Bayas y el Chispo Garc\u00eda, en el tenis de campo, ajedrez, b\u00e9isbol, atletismo, la presencia universitaria marcaba respeto y sana envidia.<br/><br/>" +
                "La primera barra organizada de LIGA la conformaban Julio Bastillas, el Chapa Sa, el Omoto Rodr\u00edguez, Vicente Latorre y Oswaldo Guerra Galarza.<br/><br/>" +
                "Iniciaba la era del f\u00fatbol profesional en el pa\u00eds, se manejaba una mejor organizaci\u00f3n, se firmaron los primeros contratos con una remuneraci\u00f3n econ\u00f3mica para los t\u00e9cnicos, m\u00e9dicos y jugadores, quienes recib\u00edan una prima de 20 sucres por partido ganado y 10 por el empate, las multas no se quedaban atr\u00e1s, un sucre por atraso al entrenamiento, dos sucres por atraso a un partido y cinco por la faltar a un juego.<br/><br/>" +
                "Tambi\u00e9n hab\u00eda una gran ayuda para las tarjetas de la comida de los jugadores en el Restaurante Espa\u00f1a y Do\u00f1a Matilde, ubicado en la Plaza del Teatro. El chileno Carlos D\u00edaz, fue el primer extranjero y t\u00e9cnico que lleg\u00f3 a LIGA y el 18 de febrero de 1945 nace el primer Liga vs Aucas, del cual se desprende esta bonita an\u00e9cdota, tomada del libro escrito por Patricio Falcon\u00ed.<br/><br/>" +
                "El Nacimiento del verdadero Cl\u00e1sico Capitalino<br/><br/>" +
                "En el a\u00f1o 1945 tenemos el nacimiento del verdadero Cl\u00e1sico Capitalino, LIGA vs. AUCAS o el AUCAS vs. LIGA. En aquel a\u00f1o, la Asociaci\u00f3n de F\u00fatbol de Pichincha, decide conceder un cupo en la categor\u00eda m\u00b4sxima del f\u00fatbol ecuatoriano, los dos candidatos eran LIGA y Aucas, quienes deb\u00edan jugarse ese cupo en partido de f\u00fatbol.<br/><br/>" +
                "El primer encuentro qued\u00f3 empatado a un gol por bando, al d\u00eda siguiente los diarios titulaban que LIGA domin\u00f3 el partido y que mereci\u00f3 ganar. En el partido de vuelta LIGA ganaba por 2 goles y maneja el partido, Aucas logr\u00f3 descontar y sucedi\u00f3 lo inaudito, el cronometrista desde la mesa de control hab\u00eda se\u00f1alado el final, pero el \u00e1rbitro central no se percata y deja seguir jugando hasta el minuto 92 en el que Aucas consigue el empate.<br/><br/>" +
                "El p\u00fablico enardecido con los jueces, impidieron la realizaci\u00f3n de los dos tiempos suplementarios hasta que se cambie de \u00e1rbitro, por tal raz\u00f3n, el partido se dio por finalizado con un empate.<br/><br/>" +
                "En la Asociaci\u00f3n de F\u00fatbol, triunf\u00f3 lo que la gente ped\u00eda en el estadio y en las calles: Ambos o ninguno.<br/>" +
                "(Fuente consultada: EL LIBRO BLANCO DE LIGA \u2013 Patricio Falcon\u00ed)<br/><br/>" +
                "En esta d\u00e9cada, LIGA alcanza el segundo lugar en el campeonato de f\u00fatbol de Pichincha, con la presencia de V\u00edctor Toro en el arco, El Negro C\u00e9sar Mosquera y el Chompi Ponce en la defensa, Celso Torres, El Cura L\u00f3pez y Carlos Prado en la media, adelante, Jorge Caucho S\u00e1nchez, Jos\u00e9 Riveros, Alberto Cede\u00f1o, R\u00f3mulo Santana y El Chagra Escobar en la delantera, Pablo Salazar que entr\u00f3 por el manabita Cede\u00f1o, marc\u00f3 el gol que nos dio el vice campeonato.<br/><br/>" +
                "El gran logro de esta d\u00e9cada para LIGA es la conquista de un t\u00edtulo hasta ahora in\u00e9dito, el Campeonato Ol\u00edmpico Universitario, tras ganarle a la Universidad de Cuenca, 4 x 0, y a la Universidad de Guayaquil, 3 x 0.<br/><br/>" +
                "Los primeros campeones en la historia de los albos fueron: El Ronco Mu\u00f1oz; C\u00e9sar El Negro Mosquera, Orlando Chompi Ponce, Alfonso El Omoto Rodr\u00edguez, Luis V\u00e1squez, Luis El Cura L\u00f3pez, Jorge El Caucho S\u00e1nchez, Estuardo Miranda, Jos\u00e9 Riveros, R\u00f3mulo Santana y Gonzalo El Chagra Escobar, habiendo entrada en la segunda etapa del \u00faltimo juego Celso Torres y Ernesto Carucuso Ord\u00f3\u00f1ez.<br/><br/>" +
                "Es una etapa donde los manabitas ocupan un espacio de honor en el equipo, no solo llegaban en calidad de universitarios, sino que buscaban meterse en el equipo, porque LIGA comenzaba a ser noticia en todo el pa\u00eds.";
        // Each header is added directly before its text. Items therefore holds headers at even
        // positions 0 to 16 and texts at odd positions 1 to 17. This header is at position 2.
        items.add(new HeaderItem("A\u00d1OS 40"));
        // Position 3: the first period text with the second picture.
        items.add(new ChildItem(fromHtml(text2), R.drawable.history_2));


        // The only markup in this and every other text block is <br/>, so fromHtml adds line
        // breaks and no other styling. Accents, curly quotes and dashes come from unicode escapes,
        // not from HTML entities.
        text3 = "Crecen las ra\u00edces. Primeros \u00e9xitos del club<br/><br/>" +
                "D\u00e9cada en la que LIGA alcanz\u00f3 su primer bicampeonato amateur, torneo que se realizaba por ese entonces en la ciudad capital. En el a\u00f1o de 1952, LIGA, venci\u00f3 en la final al Gimn\u00e1stico por 2 x 1, y en 1953 tras vencer al San Lorenzo, 1 x 0.<br/><br/>" +
                "Aparecieron aqu\u00edfiguras destacadas, como el arquero Ra\u00fa Capacho Jim\u00e9nez, quien hizo historia por su calidad y por las an\u00e9cdotas que se crearon en torno a su persona, Luis V\u00e1squez, patr\u00f3n y amo de la media cancha, un volante que hasta ahora es un modelo dif\u00edcil de ser igualado.<br/><br/>" +
                "En el a\u00f1o de 1953 nace la Fundaci\u00f3n de AFNA: Asociaci\u00f3n de F\u00fatbol no Amateur de Pichincha, al siguiente a\u00f1o se juega el primer campeonato profesional. Como en aquel entonces solo exist\u00edan tres equipos profesionales (Aucas, Argentina y Espa\u00f1a) se realiz\u00f3 un sorteo entre LIGA y San Lorenzo para ser el cuarto integrante del torneo, la mec\u00e1nica para determinar al elegido fue muy singular, dos papeles con el nombre de los aspirantes y el resultado final: LIGA se sum\u00f3 a los otros tres equipos.<br/><br/>" +
                "El primer campeonato profesional provincial de LIGA fue en el a\u00f1o de 1954 y bajo la direcci\u00f3n t\u00e9cnica de Lucho V\u00e1squez, en la final de este campeonato, LIGA derrot\u00f3 al equipo Argentina (a\u00f1os m\u00e1s tarde se bautizar con el nombre de Deportivo Quito) por el marcador de 4 x 2. En los a\u00f1os de 1955 y 1956, LIGA fue subcampe\u00f3n profesional provincial.<br/><br/>" +
                "En el a\u00f1o de 1958, LIGA lleg\u00f3 a un nuevo t\u00edtulo tras arrollar al Espa\u00f1a 3 x 0 en la final, en este equipo brill\u00f3 Roberto El Pibe Ortega como jugador y como t\u00e9cnico, con plantillas que llenaban el viejo y querido Estadio del Arbolito y poquito despu\u00e9s el Atahualpa.<br/><br/>" +
                "Las plantillas revelan jugadores que estamparon su nombre para siempre en la historia alba con el Pibe Roberto Ortega que hab\u00eda llegado del Fiorentina de Italia en el 58, con un estudiante que fue crack y despu\u00e9s por su gran capacidad intelectual, ocup\u00f3 altos puestos en la administraci\u00f3n p\u00fablica, Jos\u00e9 Morillo, con la presencia del Caballero del f\u00fatbol Gem Rivadeneira, de quien se dec\u00eda entraba a la cancha con smoking ya que su f\u00fatbol era demasiado elegante y fino, l\u00e1stima que el destino lo alej\u00f3 demasiado temprano.<br/><br/>" +
                "Los a\u00f1os 50 fueron una d\u00e9cada que marc\u00f3 la presencia de Jos\u00e9 Mar\u00eda Ocampo, Oswaldo Balduzzi, Oscar Sappia y Eduardo Zambrano que poco a poco fue haciendo escuela para ser el gran capit\u00e1n del equipo por largos a\u00f1os despu\u00e9s, de los j\u00f3venes que m\u00e1s tarde fueron claves en las selecciones de la provincia y del pa\u00eds.<br/><br/>" +
                "Armando Navarrete, Hugo Mantilla, Manuel Stacey y los ya experimentados Clemente Rodr\u00edguez, Luis V\u00e1squez, C\u00e9sar Mosquera, Talo Rivas, de Clmaco Ca\u00f1arte.<br/><br/>" +
                "Entre los dirigentes comienzan a aparecer el Dr. Ra\u00fal Vaca, nombrado presidente en 1953, ex basquetbolista, campe\u00f3n y seleccionado de la provincia, del Dr. Germ\u00e1n Jaramillo, del Ing. Enrique Mart\u00ednez y se comienza a marcar, a fines de la d\u00e9cada, la presencia del gran presidente albo, de Rodrigo Paz Delgado.";
        // Header for the third text block. It matches the fourth historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 50"));
        // Position 5. The text number and the drawable number stay equal across all nine pairs:
        // text3 goes with history_3.
        items.add(new ChildItem(fromHtml(text3), R.drawable.history_3));


        // Same layout as the blocks before: a tagline, an empty line, then paragraphs separated by
        // <br/><br/>. The string contains no < or & other than the break tags, so nothing else is
        // read as markup.
        text4 = "Campeones Nacionales!<br/><br/>" +
                "LIGA alcanza nuevamente el t\u00edtulo de campe\u00f3n profesional provincial, bajo la direcci\u00f3n de Jos\u00e9 Gomes Nogueira, en aquel equipo se destacaban jugadores de la talla de Eduardo y Mario Zambrano junto a Hugo Mantilla, quienes fueron los protagonistas de este logro.<br/><br/>" +
                "En el a\u00f1o de 1961 LDU se consagr\u00f3 bicampe\u00f3n profesional, esta vez, bajo la direcci\u00f3n del chileno Rom\u00f3n Soto, empatando en el \u00faltimo juego con el Espa\u00f1a (equipo que pasar\u00eda a llamarse m\u00e1s tarde Polit\u00e9cnico).<br/><br/>" +
                "En LIGA se destacaron jugadores como Gem Rivadeneira, a Jos\u00e9 Morillo, Hugo y C\u00e9sar Mantilla y al argentino Epifanio Brizuela.<br/><br/>" +
                "El equipo no perdi\u00f3 el ritmo y en los a\u00f1os de 1963, 1964 y 1965, se consagr\u00f3 subcampe\u00f3n profesional provincial, nuevamente, en los a\u00f1os de 1966 y 1967, lleg\u00f3 un nuevo bicampeonato profesional para LIGA; bajo las \u00f3rdenes de Jos\u00e9 El Mariscal Ocampo.<br/><br/>" +
                "En el a\u00f1o de 1966 gracias a un equipo espectacular, donde brillaban los jugadores brasileros Perera, Amaury y Coutinho, con los tres hermanos Zambrano, Eduardo, Mario y Marcelo, el enyesado Portilla, Talla \u00fanica Morales, Miguel Salazar y el aparecimiento del eterno Polo Carrera. El t\u00edtulo del a\u00f1o 1967 se repiti\u00f3 el t\u00edtulo pr\u00e1cticamente con los mismos jugadores, m\u00e1s Armando Larrea.<br/><br/>" +
                "En el a\u00f1o de 1969, lleg\u00f3 el primer campeonato nacional, todos quienes conocen la historia de LIGA o que tuvieron la oportunidad de presenciar este logro, coinciden en que fue un a\u00f1o glorioso para la Instituci\u00f3n. Al mando del equipo se encontraba Jos\u00e9 Gomes Nogueira y Francisco Bertocchi termin\u00f3 como m\u00e1ximo goleador de aquel torneo al anotar 23 goles, fue en este campeonato que El Tano marc\u00f3 8 goles en un solo partido.<br/><br/>" +
                "En la final de aquel torneo LIGA enfrent\u00f3 al Everest de Guayaquil en el Estadio Atahualpa, el 7 de diciembre de 1969, el escenario estuvo a reventar y LIGA gan\u00f3 3 x 1 al Everest, dec\u00edan que era un equipo de ensue\u00f1o, en donde jugaban Yamand\u00ed Solimando en la porter\u00f1a, C\u00e9sar Mu\u00f1oz, Eduardo Zambrano, Iv\u00e1n Noboa y Ramiro Robar en la defensa, por el medio estaban Jorge Tapia y Santiago Al\u00ed, en el frente, la delantera era de impacto, por la derecha Marco Moreno, Carlos R\u00edos y Francisco Bertocchi por el centro, Tito Larrea en la izquierda.<br/><br/>" +
                "Alternaron en el equipo campe\u00f3n; C\u00e9sar Mantilla, Washington Guevara, Enrique Portilla, Higo Mantilla, Gustavo Tapia, H\u00e9ctor Cabrera, Roberto Sousman, Miguel Salazar, para citar algunos de los emergentes.";
        // Header for the fourth text block. It matches the fifth historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 60"));
        // Position 7: the third period text with history_4.
        items.add(new ChildItem(fromHtml(text4), R.drawable.history_4));


        // Curly quotation marks appear as unicode escapes. fromHtml passes them through unchanged,
        // because only tags and entities are interpreted.
        text5 = "La era de \u201cLa Bordadora\u201d<br/><br/>" +
                "En aquel fat\u00eddico a\u00f1o de 1972, LIGA sufri\u00f3 el descenso a la segunda categor\u00eda del f\u00fatbol ecuatoriano, en el \u00faltimo encuentro de aquel a\u00f1o, la Universidad Cat\u00f3lica consigui\u00f3 el triunfo y con un tanto anotado entre las piernas del arquero, que en ese entonces era el famoso y siempre recordado Pulpo Bola\u00f1os.<br/><br/>" +
                "Hubo desolaci\u00f3n en la hinchada de LIGA, enojo, l\u00e1grimas y tristeza; en el a\u00f1o de 1973 LIGA tuvo que jugar en la serie B y consigui\u00f3 el campeonato de ascenso bajo la direcci\u00f3n de Leonel Montoya, el equipo venci\u00f3 con mucha jerarqu\u00eda a sus rivales, en la final le gan\u00f3 a Aucas por 3 goles a 1 y nuevamente ascendi\u00f3 a la categor\u00eda m\u00e1xima del f\u00fatbol nacional.<br/><br/>" +
                "Entre el 7 de julio y el 9 de diciembre del a\u00f1o 1973, LIGA obtuvo 21 juegos invictos, incluyendo un encuentro con el Millonarios jugado en Tulc\u00e1n, marc\u00f3 66 goles marcados, 22 de ellos gracias a Oscar Sub\u00eda.<br/><br/>" +
                "En el a\u00f1o de 1974 la Universidad Central del Ecuador decidi\u00f3 entregar el equipo de f\u00fatbol a un grupo de dirigentes, entre los que se encontraba Don Rodrigo Paz y el Dr. Ra\u00fal Vaca, todo para poder enfrentar de mejor manera los nuevos retos que se ven\u00edan para el equipo.<br/><br/>" +
                "En ese a\u00f1o de 1974 LIGA consigui\u00f3 su segundo t\u00edtulo nacional, marcando as\u00ed su retorno a la seria A del f\u00fatbol ecuatoriano con categor\u00eda y sello de La Bordadora, a cargo del equipo continuaba Leonel Montoya c\u00f3mplice del ascenso un a\u00f1o atr\u00e1s.<br/><br/>" +
                "En el a\u00f1o de 1975 el primer bicampeonato nacional, otro a\u00f1o de orgullo albo; se forj\u00edo con clase y categor\u00eda, el equipo demostraba que estaba hecho con costuras de campe\u00f3n y el cari\u00f1o de la gente iba en aumento.<br/><br/>" +
                "En aquellos a\u00f1os, en la Copa Libertadores LIGA realiz\u00f3 una de sus mejores campa\u00f1as, en el a\u00f1o de 1975 el equipo lleg\u00f3 a instancias finales, LIGA enfrent\u00f3 a los venezolanos Galicia y Portuguesa, m\u00e1s al ecuatoriano El Nacional, mientras que en la segunda etapa del torneo, al Universitario de Lima y la Uni\u00f3n Espa\u00f1ola de Santiago de Chile, quedando eliminados en semifinales.<br/><br/>" +
                "En el a\u00f1o de 1976 marca nuevamente nuestra presencia por Copa Libertadores, en la llave con los bolivianos Guabir\u00e1 y Bol\u00edvar m\u00e1s el Deportivo Cuenca de Ecuador, aquel a\u00f1o tambi\u00e9n llegamos a las semifinales, nos enfrentamos con el Alianza Lima y el Cruzeiro brasile\u00f1o, ubic\u00e1donos terceros en Am\u00e9rica Latina.<br/><br/>" +
                "Esta d\u00e9cada qued\u00f3 marcada por la terminaci\u00f3n de la construcci\u00f3n del complejo de Liga Deportiva Universitaria en la Mitad del Mundo, un verdadero ejemplo de organizaci\u00f3n en Am\u00e9rica Latina, con una infraestructura que no le pide favor a nadie.<br/><br/>" +
                "La d\u00e9cada del 70s, se destacaron jugadores como Adolfo Bola\u00f1os y Walter Maesso en la porter\u00eda, tambi\u00e9n Oscar Sub\u00eda, Luis De Carlos y el artillero entre los artilleros, Juan Jos\u00e9 P\u00e9rez, que, con Polo Carrera y Jorge Tapia hicieron malabares en los estadios donde se presentaba LIGA.<br/><br/>" +
                "Brillaron jugadores como Mario Rub\u00e9n Quiroga, Francisco Rivadero, \u00c1ngel Palavecino, Rub\u00e9n Scalisse, Gerardo Pelusso, Fernando Rodr\u00edguez Riolfo, Juan Carlos G\u00f3mez y Roberto Ins\u00faa, los hermanos Tapia, Luis Garz\u00f3n, Marco Moreno, C\u00e9sar Mu\u00f1oz.<br/><br/>" +
                "Tras este bicampeonato nacional, LIGA se consagr\u00f3 subcampe\u00f3n del torneo nacional en el a\u00f1o de 1977, luego, llegar\u00eda una sequ\u00eda de t\u00edtulos, la cual durar\u00eda 15 a\u00f1os.";
        // Header for the fifth text block. It matches the sixth historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 70"));
        // Position 9: the fourth period text with history_5.
        items.add(new ChildItem(fromHtml(text5), R.drawable.history_5));


        // Same format as the other period blocks: a tagline line, then paragraphs separated by
        // <br/><br/>, with no trailing break after the last sentence.
        text6 = "Una Etapa de transici\u00f3n<br/><br/>" +
                "Los a\u00f1os 80 se vivi\u00f3 una etapa l\u00f3gica de transici\u00f3n, en la que empezaron a estructurarse nuevas bases para formar un plantel s\u00f3lido de cara a la evoluci\u00f3n del f\u00fatbol mundial. El logro m\u00e1s importante en esta \u00e9poca, fue construcci\u00f3n de El Country Club de Liga, uno de los sue\u00f1os hechos realidad por parte de Don Rodrigo Paz.<br/><br/>" +
                "Una d\u00e9cada en donde los mejores resultados fueron en el a\u00f1o de 1981 con el subcampeonato nacional y los dos terceros lugares obtenidos en los a\u00f1os de 1984 y 1988. Los a\u00f1os 80s permite el aparecimiento de dos notables delanteros, Jos\u00e9 Moreno actualmente radicado en Espa\u00f1a y Pedro Mauricio Mu\u00f1oz y los nacionales Fernando Villena, Patricio Gallardo, El Tibur\u00f3n Figueroa, El Chiche C\u00e1ceres, Samaniego, Hern\u00e1n Vaca.<br/><br/>" +
                "La confirmaci\u00f3n de una calidad que no tuvo l\u00edmites, como la de Polo Carrera y Ricardo Armend\u00e1riz, de los brasile\u00f1os Alcides de Oliveira, Paulo C\u00e9sar y Janio Pinto, los internacionales como Mario Bianchini, Lazarini, Severiano Pav\u00f3n, de los peruanos Guillermo De la Rosa, Julio C\u00e9sar Ant\u00f3n y Domingo Farf\u00e1n.<br/><br/>" +
                "En esta d\u00e9cada se produce el retiro del m\u00e1s grande jugador que ha tenido LIGA en todos los tiempos, Polo Carrera, despu\u00e9s de una carrera llena de \u00e9xitos se retir\u00f3 en el equipo de sus amores que se enfrent\u00f3 al Grasshopper de Suiza.<br/><br/>" +
                "Tras 15 a\u00f1os de sequ\u00eda en cuanto a t\u00edtulos llega el cuarto campeonato nacional en el a\u00f1o de 1990, con Polo Carrera como Director T\u00e9cnico, el equipo vence en la final al Barcelona de Guayaquil en el estadio Atahualpa, un partido que quedar\u00ed marcado por siempre en la memoria de los hinchas de LIGA.<br/><br/>" +
                "En ese entonces destacaban jugadores como Hugo Vilches y Carlos El Gringo, Danilo Samaniego, Eduardo Zambrano, Hans Ortega, Hern\u00e1n Castillo, Pietro Marsetti, Juan Guam\u00e1n, Carlos P\u00e1ez, Mauricio Arguello, Hugo Vilches, C\u00e9sar Mina, Pato Gallardo.";
        // Header for the sixth text block. It matches the seventh historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 80"));
        // Position 11: the fifth period text with history_6.
        items.add(new ChildItem(fromHtml(text6), R.drawable.history_6));


        // Two of its paragraphs are joined by a single <br/> instead of two. After fromHtml they
        // sit on consecutive lines without an empty line between them, unlike the rest of the
        // block.
        text7 = "Casa Blanca, campeonatos y triunfos<br/><br/>" +
                "Los siguientes a\u00f1os, Liga tuvo buenas campa\u00f1as, sobre todo en el a\u00f1o de 1992 y 1995, llegaron jugadores como El Loco Acosta, en el 94, Gilson de Souza que hizo una muy buena temporada y en el 95 vinieron jugadores de buen nivel como Adolfo Ovalle, Roberto Cerino y el argentino experimentado Gerardo La Vieja Reinoso.<br/><br/>" +
                "El t\u00edtulo alcanzado en 1990 termin\u00f3 por afianzar a LIGA en el coraz\u00f3n de la gente, la hinchada hab\u00eda crecido enormemente, raz\u00f3n por la cual, Don Rodrigo Paz, decide empezar la construcci\u00f3n del nuevo hogar de LIGA Deportiva Universitaria, un 1 de marzo de 1995.<br/><br/>" +
                "El 6 de marzo de 1997 El estadio Casa Blanca abri\u00f3 las puertas a toda la hinchada de LIGA y un a\u00f1o m\u00e1s tarde, llegaba la primera vuelta ol\u00edmpica jugando en casa.<br/><br/>" +
                "El 27 de diciembre de 1998 el quinto t\u00edtulo nacional bajo la direecci\u00f3n t\u00e9cnica del brasile\u00f1o Paulo Massa y con un talentoso en cancha como el siempre recordado Alex Escobar, LIGA venci\u00f3 en la final al Emelec de Guayaquil, el marcador fue de 7 a 0, una goleada hist\u00f3rica y escalofriante.<br/>" +
                "En ese equipo brillaron figuras como Ulises De la Cruz, Neicer Reasco, Eduardo Hurtado, Santiago J\u00e1come, Jacinto Espinoza, Alfonso Obreg\u00f3n, de Nixon Carcel\u00e9n, Luis Gonz\u00e1lez y Byron Tenorio, adem\u00e1s del colombiano, Alex Escobar, el chileno Eladio Rojas y el seleccionado uruguayo Carlos Mar\u00eda Morales.<br/><br/>" +
                "El 19 de diciembre del a\u00f1o 1999 lleg\u00f3 el segundo bicampeonato de LIGA, en esta oportunidad el chileno Manuel Pellegrini estuvo en la direcci\u00f3n t\u00e9cnica y nuevamente, El Pibe del Barrio Obrero, Alex Escobar le dio un toque especial al juego de LIGA; en este a\u00f1o, la final fue ante El Nacional en el Estadio Atahualpa y LIGA derrot\u00f3 a los puros criollos por 3 goles a 1.<br/><br/>" +
                "En este equipo se destacaron jugadores como Jacinto Espinoza, Neicer Reasco, Santiago J\u00e1come, Byron Tenorio, el eterno Luis Capurro, Luis Gonz\u00e1lez, Nixon Carcel\u00e9n, Alfonso Obreg\u00f3n, Juan Guam\u00e1n, otra vez el cale\u00f1o Alex Escobar, Eduardo Hurtado y Patricio Hurtado, Ezequiel Maggiolo, Oscar Insurralde, Pa\u00fal Guevara y un nutrido grupo de j\u00f3venes cracks universitarios.<br/><br/>" +
                "En la Copa Libertadores de 1999, LIGA estuvo cerca de ser finalistas de Am\u00e9rica, River Plate consigui\u00f3 un apretado triunfo 1 x 0 en el Monumental de N\u00fa\u00f1ez y en el encuentro de vuelta, triunfamos 1 x 0, en la definici\u00f3n desde los 12 pasos, un penal errado por LIGA fue la diferencia y River Plate se qued\u00f3 con la clasificaci\u00f3n.";
        // Header for the seventh text block. It matches the eighth historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 90"));
        // Position 13: the sixth period text with history_7.
        items.add(new ChildItem(fromHtml(text7), R.drawable.history_7));


        // The longest block. It is built only from string literals joined with +, which makes it a
        // constant expression in Java, so no joining work happens when this method runs. The
        // runtime cost is the single fromHtml parse on the next item line.
        text8 = "Campeones de Am\u00e9rica \u2013 \u00e9poca Dorada de LIGA<br/><br/>" +
                "Empezaba un nuevo siglo y eran tiempos dif\u00edciles, un a\u00f1o de crisis econ\u00f3mica, deportiva e institucional, no se pudo retener a Manuel Pellegrini como t\u00e9cnico de LIGA y se realiz\u00f3 una mala participaci\u00f3n en la Copa Libertadores del 2000, quedando \u00faltimo en el Grupo 3, conformado por el Am\u00e9rica de M\u00e9xico, Olimpia de Paraguay y Corinthians de Brasil, exhib\u00edamos un juego muy distinto al que siempre le caracteriza a LIGA.<br/><br/>" +
                "En el \u00faltimo partido por el torneo nacional de ese a\u00f1o, LIGA enfrent\u00f3 en su estadio al Olmedo de Riobamba el 5 de noviembre de 2000. Al final del partido el equipo riobambe\u00f1o empat\u00f3 3 a 3 y consum\u00f3 el descenso a la Serie B despu\u00e9s de 28 a\u00f1os.<br/><br/>" +
                "En el 2001, LIGA jug\u00f3 en la segunda categor\u00eda del f\u00fatbol ecuatoriano bajo la conducci\u00f3n del t\u00e9cnico argentino Julio Turco Asad, el primer encuentro, jugado el 18 de febrero del 2001 ante Audaz Octubrino de Machala en el Estadio Casa Blanca, LIGA gan\u00f3 con un claro marcador 3 a 1 con dos goles de Oscar Fernando Pacheco y uno de Diego Ayala mientras que en el \u00faltimo encuentro, LIGA venci\u00f3 al Deportivo Quevedo por 5 goles a 0, sellando su retorno a la serie de privilegio del f\u00fatbol nacional para el a\u00f1o 2002.<br/><br/>" +
                "LIGA consigue su s\u00e9ptimo t\u00edtulo nacional en el a\u00f1o 2003, esta vez, de la mano del t\u00e9cnico uruguayo Jorge Fossati y de importantes figuras como el paraguayo Carlos Espanola, el manabita Alfonso Obreg\u00f3n, Franklin Salas, Paul Ambrossi, Patricio Urrutia, Virgilio Ferreira y el \u201cMaestro\u201d Alex Escobar.  En la final de aquel a\u00f1o, LIGA se enfrent\u00f3 en el partido decisivo a El Nacional y lo venci\u00f3 2 x 1, con goles de Patricio Urrutia y N\u00e9icer Reasco.<br/><br/>" +
                "Al a\u00f1o siguiente en 2004 con la presencia de \u00c1lex Aguinaga y el colombiano Elkin Murillo como principales refuerzos, LIGA tuvo un espectacular desempe\u00f1o en la Fase de Grupos de la Copa Libertadores, obteniendo un triunfo hist\u00f3rico hasta ese momento al derrotar 2 a 0 a Cobreloa en Calama (Chile), y de golear 3 a 0 al Sao Paulo de Brasil en nuestro estadio.<br/><br/>" +
                "Jorge Fossati deja LIGA para dirigir la selecci\u00f3n uruguaya, en su reemplazo lleg\u00f3 el uruguayo Daniel Carre\u00f1o, LIGA  enfrent\u00f3 al Santos de Brasil por los octavos de final de la Copa Libertadores, un partido que se considera como uno de los mejores en la historia del equipo, LIGA cay\u00f3a en su estadio 0 a 2 ante los brasileros, sin embargo, LIGA nunca baj\u00f3 los brazos y termin\u00f3 imponi\u00f3ndose 4 a 2, desatando una enorme algarab\u00eda en su hinchada, en el encuentro de vuelta sin embargo, Santos gan\u00f3 2 a 0 y forz\u00f3 la definici\u00f3n por penales, Alfonso Obreg\u00f3n, err\u00f3 su disparo y el cuadro visitante logr\u00f3 la clasificaci\u00f3n.<br/><br/>" +
                "En el 2004 el peruano Juan Carlos Oblitas tom\u00f3 las riendas del equipo, LIGA alcanz\u00f3 el tercer lugar del campeonato ecuatoriano (clasific\u00e1ndose para la Copa Libertadores) y disput\u00f3 la Copa Sudamericana llegando a semifinales del torneo, despu\u00e9s de vencer por un amplio marcador global al campe\u00f3n vigente, Cienciano de Per\u00fa, en cuartos de final frente al Santos, LIGA logra un triunfo importante en Vila Belmiro por un marcador de 1 x 2 , sin embargo LIGA fue eliminado en las semifinales a manos del Bol\u00edvar de Bolivia.<br/><br/>" +
                "En el a\u00f1o 2005, el torneo nacional sufre una variante en su sistema de juego, se decide jugar dos campeonatos en el a\u00f1o, Apertura y Clausura, LIGA alcanza su octava estrella en el 2005, gan\u00f3 la etapa de 18 partidos en un formato de todos contra todos, luego, en los playoffs elimin\u00f3 a Olmedo y m\u00e1s tarde a Deportivo Cuenca en semifinales.<br/><br/>" +
                "En la final con un contundente 3 a 0 a Barcelona con goles de Carlos Esp\u00ednola, Franklin Salas y Neicer Reasco, la presencia del goleador Ariel Graziani, los mediocampistas Roberto Palacios y \u00c9dison M\u00e9ndez y bajo la conducci\u00f3n de Juan Carlos Oblitas, LIGA era campe\u00f3n nacional por octava vez en su historia.<br/><br/>" +
                "A mediados del 2006, el peruano Juan Carlos Oblitas deja la direcci\u00f3n t\u00e9cnica por malos resultados, en su lugar llegaba el rosarino Edgardo Bauza y con quien LIGA se preparaba para escribir las p\u00e1ginas doradas de su historia<br/><br/>" +
                "Pero el ciclo Bauza no tuvo un buen comienzo, LIGA hab\u00eda alcanzado a levantar su nivel, se clasific\u00f3 a la liguilla final y hasta las \u00faltimas fechas mantuvo serias posibilidades de quedar campe\u00f3n, sin embargo, los resultados no se dieron, se perdi\u00f3 con el Deportivo Quito y luego con El Nacional, la hinchada de LIGA en medio de su efervescencia, acus\u00f3 al T\u00e9cnico Edgardo Bauza como responsable de la p\u00e9rdida de un t\u00edtulo.<br/><br/>" +
                "El 2007 no pintaba como un buen a\u00f1o, varios jugadores hab\u00edan sido sancionados por la FEF por altercados suscitados en el \u00faltimo encuentro del torneo 2006 entre LIGA y Barcelona. Agust\u00edn Delgado, Roberto Palacios y Carlos Esp\u00ednola, quedaron sin actividad durante 6 meses, Jairo Campos, por quien se present\u00f3 una apelaci\u00f3n, se redujo su sanci\u00f3n a 3 meses; 4 meses para Patricio Urrutia y 2 meses para Giovanni Espinoza como Sandro Borja.<br/><br/>" +
                "Jairo Campos, Patricio Urrutia y Agust\u00edn Delgado permanecieron en filas de LIGA y el Profesor Edgardo Bauza hab\u00eda sido ratificado al mando del equipo. Los resultados en la primera parte de aquel 2007 no satisfac\u00edan a nadie, hinchas y periodistas opinaban que deb\u00eda realizarse un cambio en el tim\u00f3n del equipo, por su parte, Dirigencia y Cuerpo T\u00e9cnico ped\u00edan tranquilidad y tiempo.<br/><br/>" +
                "La eliminaci\u00f3n en la Copa Libertadores en fase de grupo sumado a los malos resultados en el torneo local, fueron detonantes para que la hinchada pida la salida del cuerpo t\u00e9cnico, Fuera Bauza! Gritaban en el estadio, pifias, insultos y vej\u00e1menes para los jugadores en el campo de juego, el 22 de abril la situaci\u00f3n se volv\u00eda insostenible, tras la p\u00e9rdida como local ante Olmedo por 3 goles a 1, el Profesor Edgardo Bauza deb\u00eda salir del estadio, escondido en un patrullero para evitar ser agredido.<br/><br/>" +
                "La Dirigencia de LIGA, con Don Rodrigo Paz a la cabeza, ratific\u00f3 al cuerpo t\u00e9cnico en sus funciones, pidi\u00f3 una vez m\u00e1s tranquilidad a la hinchada, exigi\u00f3 confianza en la decisi\u00f3n y sobre todo en el trabajo que Edgardo Bauza ven\u00eda realizando, y vaya que no se equivoc\u00f3, con el regreso de los jugadores sancionados, el equipo levant\u00f3 su juego y en diciembre se encontraba a las puertas de un nuevo t\u00edtulo, el 5 de diciembre del 2007, LIGA enfrentaba en la final al cuadro de El Nacional.<br/><br/>" +
                "El noveno campeonato para LDU lleg\u00f3 aquel a\u00f1o 2007 tras vencer a los militares por 2 goles a 0, Edgardo Bauza devolv\u00eda con resultados toda la confianza que la Dirigencia le hab\u00eda brindado.<br/><br/>" +
                "Tras el t\u00edtulo nacional lleg\u00f3 la Copa Libertadores 2008, LIGA se enfrent\u00f3 a importantes clubes del continente como Estudiantes de La Plata de Argentina, San Lorenzo de Almagro de Argentina, Am\u00e9rica de M\u00e9xico y Fluminense de Brasil hasta llegar a la final del torneo m\u00e1s importante a nivel de clubes sudamericanos.<br/><br/>" +
                "Era la primera final internacional de LIGA, en el partido de ida jugado el 25 de junio del 2008, LIGA derrot\u00f3 en su estadio 4 x 2 al equipo brasile\u00f1o Fluminense, luego, el 2 de julio del 2008, en el m\u00edtico Maracan\u00e1 de R\u00edo de Janeiro LIGA cay\u00f3 derrotado por 3 a 1, igualandose la serie 5 a 5, tras jugar la pr\u00f3rroga, pasamos la definici\u00f3n por la tanda de penales.<br/><br/>" +
                "Aquella noche, Jos\u00e9 Francisco Cevallos se erigi\u00f3 como figura de LIGA, ataj\u00f3 tres disparos del rival y as\u00ed LIGA vio hecho realidad el sue\u00f1o que persegu\u00eda desde su fundaci\u00f3n, ser Campeones de Am\u00e9rica, que el nombre de LIGA se lo conociera en todo el mundo.<br/><br/>" +
                "De aquel equipo hist\u00f3rico, que se convirti\u00f3 en el primer equipo ecuatoriano en ganar un torneo internacional, podemos destacar a jugadores como Joffre Guerr\u00f3n, Claudio Bieler, Luis Bola\u00f1os, Dami\u00e1n Manso, Enrique Vera, Norberto Araujo, Patricio Urrutia, Ren\u00e1n Calle, Pa\u00fal Ambrosi y Jairo Campos.<br/><br/>" +
                "A finales de aquel 2008, LIGA particip\u00f3 en el Mundial de Clubes jugado en Jap\u00f3n, su primer partido contra el Pachuca de M\u00e9xico lo gan\u00f3 con un claro 2 x 0 accediendo de esta manera a la gran final del torneo.  En la final, se enfrent\u00f3 al Manchester United de Inglaterra, el resultado fue favorable para las ingles con un gol marcado a los 73 minutos de juego por Wayne Rooney. Este fue el \u00faltimo partido dirigido por Edgardo Bauza en este primer ciclo junto a LIGA.<br/><br/>" +
                "En el a\u00f1o 2009, Jorge Fossati se puso al frente del equipo nuevamente y LIGA sumar\u00eda un nuevo t\u00edtulo internacional tras ganar en la la final de la Recopa Sudamericana el Internacional de Porto Alegre.<br/><br/>" +
                "El 25 de junio de 2009 se jug\u00f3 el partido de ida en el Estadio Beira-Rio en Porto Alegre. LIGA se llev\u00f3 una importante victoria por 0 x 1 gracias a un gol conseguido por Claudio Bieler en el segundo tiempo. El 9 de julio se disput\u00f3 la vuelta en la Casa Blanca y LIGA gole\u00f3 a su rival 3 x 0, con goles de Carlos Esp\u00ednola y Claudio Bieler y Enrique Vera.<br/><br/>" +
                "Este mismo a\u00f1o, en el 2009, LIGA llegar\u00eda a consagrarse Campe\u00f3n de la Copa Sudamericana luego de derrotar a equipos como Libertad de Paraguay, Lan\u00fas de Argentina y V\u00e9lez Sarsfield de Argentina, en la semifinal LIGA venci\u00f3 al River Plate uruguayo y se clasific\u00f3 a la final del torneo para jugar, nuevamente, ante Fluminense de Brasil.<br/><br/>" +
                "El 25 de noviembre del 2009 en Casa Blanca, gan\u00f3 5 x 1 su encuentro de ida, los goles marcados por Claudio Bieler (3), Edison M\u00e9ndez (1) y Franklin Salas (1).  El 2 de diciembre del 2009 en el encuentro de vuelta, LIGA cay\u00f3 derrotado 3 x 0 a favor de Fluminense, pero en el global quedaron 5 x 4. LIGA era campe\u00f3n de la Copa Sudamericana, nuestro tercer t\u00edtulo internacional.<br/><br/>" +
                "Nuevamente LIGA era el primer equipo ecuatoriano en ganar este certamen internacional, adem\u00e1s de ser uno de los cuatro \u00fanicos equipos del continente en ganar los tres torneos continentales junto con Boca Juniors, Internacional de Porto Alegre e Independiente.<br/><br/>" +
                "Con el regreso del Profesor Edgardo Bauza LIGA disput\u00f3 la Copa Suruga Bank en el a\u00f1o 2010, en la final perdi\u00f3 por la v\u00eda de los penales ante el FC Tokyo de Jap\u00f3n, sin embargo, en ese mismo a\u00f1o 2010, LIGA consigue un nuevo t\u00edtulo internacional, la Recopa Sudamericana.<br/><br/>" +
                "El rival en esta ocasi\u00f3n fue el Estudiantes de La Plata, equipo argentino campe\u00f3n de la Copa Libertadores 2009. En el partido de ida jugado el 25 de agosto en Casa Blanca, LIGA gan\u00f3 2 x 1 con dos goles de Hern\u00e1n Barcos y uno de Marcos Rojo para Estudiantes.<br/><br/>" +
                "El 8 de septiembre se jug\u00f3 el partido de vuelta en el Estadio Centenario en Quilmes, el partido acab\u00f3 empatado a cero goles, LIGA tuvo como una de sus figuras al gran portero Jos\u00e9 Francisco Cevallos, quien reemplaz\u00f3 a Alexander Dom\u00ednguez, arquero titular que sufri\u00f3 una lesi\u00f3n durante los entrenamientos previos al partido.<br/><br/>" +
                "Con un marcador global de 2 x 1, LIGA se consagr\u00f3 campe\u00f3n de la Recopa Sudamericana 2010 siendo as\u00ed la segunda vez consecutiva en ganar el torneo.<br/><br/>" +
                "De regreso al torneo nacional, LIGA alcanzar\u00eda su d\u00e9cimo campeonato, Emelec hab\u00eda ganado la primera etapa y LIGA la segunda, la final de ida se jug\u00f3 en el Casa Blanca el 5 de diciembre del 2010, LIGA triunf\u00f3 2 x 0, gracias a los goles de Miller Bola\u00f1os.  El partido de vuelta se jug\u00f3 el 12 de diciembre del 2010 en el estadio Capwell, LIGA perdi\u00f3 1 x 0 y logr\u00f3 quedarse con el t\u00edtulo nacional.<br/><br/>" +
                "El equipo fue comandado por el argentino Edgardo Bauza y tuvo como figuras a Norberto Araujo, Ulises de la Cruz, Jorge Guagua, Miller Bola\u00f1os, Hern\u00e1n Barcos, Juan Manuel Salgueiro, entre otros.";
        // Header for the eighth text block. It matches the ninth historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 2001 - 2010"));
        // Position 15: the seventh period text with history_8.
        items.add(new ChildItem(fromHtml(text8), R.drawable.history_8));


        // Final period block. Like the others, it ends without a trailing break, so its row stops
        // right after the last sentence.
        text9 =
                "Una Nueva Etapa de transici\u00f3n<br/><br/>" +
                "En 2011 de la mano nuevamente de Edgardo Bauza, los argentinos Hern\u00e1n Barcos y Ezequiel Gonzalez (proveniente del club Palmeiras brasile\u00f1o) y de jugadores ya consolidados en el equipo como Norberto Araujo, Neicer Reasco, Alexander Dom\u00ednguez y Enrique Vera que regresar\u00eda al club en ese a\u00f1o, LIGA cumpli\u00f3 una gran actuaci\u00f3n internacional nuevamente llegando a disputar la final de la Copa Sudamericana contra la Universidad de Chile.<br/><br/>" +
                "LIGA lleg\u00f3 con un gran desgaste a los \u00faltimos meses de competencia, los partidos diferidos se acumularon de tal manera que el equipo tuvo que jugar en ocasiones entre 3 y hasta 4 partidos por semana, lo que pas\u00f3 factura en la recta final; perdi\u00f3 ambos partidos de la final contra el cuadro chileno y se qued\u00f3 en el subcampeonato; en el \u00e1mbito nacional empat\u00f3 en tercera posici\u00f3n con El Nacional, teniendo as\u00ed que jugar una fase de desempate para definir qui\u00e9n se quedaba con el tercer puesto y se clasificaba a la ronda de repechaje de la Copa Libertadores del siguiente a\u00f1o. El Nacional venci\u00f3 de local y empat\u00f3 el partido de vuelta en Casa Blanca dejando a LIGA con las manos vac\u00edas al final del a\u00f1o.<br/><br/>" +
                "En el a\u00f1o 2012 la dirigencia hizo la gesti\u00f3n de traer de regreso a jugadores como Dami\u00f3n Manso, Edison M\u00e9ndez, Claudio Bieler adem\u00e1s de jugadores con gran cartel como Ariel Nahuelpan y Ezequiel Luna, argentinos provenientes del f\u00fatbol espa\u00f1ol, sin embargo la temporada finaliz\u00f3 siendo discreta, terceros en el global se jug\u00f3 versus Emelec por el segundo puesto y un cupo directo a Copa Libertadores y Sudamericana, pero Emelec fue superior y LIGA se tuvo que conformar con la fase preliminar de Copa.<br/><br/>" +
                "En el a\u00f1o 2013 La dirigencia hizo un gran esfuerzo incorporando hasta 14 jugadores nuevos, nombres que hab\u00edan destacado en sus equipos la temporada anterior como Carlos Garc\u00e9s, Francisco Rojas, Carlos Feraud y Luis Fernando Saritama. Se enfrent\u00f3 en el repechaje de Copa Libertadores contra el Gremio de Brasil y despu\u00e9s de cumplir buenas actuaciones en ambos partidos (ida y vuelta) cay\u00f3 en penales; sin embargo al final del campeonato nacional LIGA qued\u00f3 en sexto lugar, sin participacion en copas internacionales, evidenciando la necesidad de un cambio de filosof\u00eda de juego, llegando as\u00ed el fin de la segunda Era de Edgardo Bauza.<br/><br/>" +
                "Para el a\u00f1o 2014, lleg\u00f3 el joven DT Luis Zubeld\u00eda al banco albo, inciando un nuevo proceso de transici\u00f3n y armado del equipo, con pocas incorporaciones, destac\u00e1ndose las llegadas de Diego Morales, Jonathan Ramis y Gerardo Alcoba, pero sobretodo la aparici\u00f3n de caras j\u00f3venes promovidas de las formativas de LIGA. El equipo cumpli\u00f3 una campa\u00f1a regular en la primera etapa y en la segunda etapa a pesar de terminar en cuarto lugar en la tabla acumulada, qued\u00f3 a 8 puntos del puntero, peleando hasta las \u00faltimas fechas por el campeonato y volviendo a clasificarse a Copa Sudamericana.<br/><br/>" +
                "El proceso de Luis Zubeld\u00eda continu\u00f3 en 2015, con jugadores de las canteras del equipo ya consolidados como Jos\u00e9 Francisco Cevallos, Jefferson Intriago, Pervis Estupi\u00f1an y llegadas de jugadores como Luis Romero o Jos\u00e9 Quinteros en defensa y Michael Jackson Qui\u00f1onez, Narciso Mina y Miller Castillo en ataque; LIGA form\u00f3 un bloque defensivo muy fuerte que en la primera etapa result\u00f3 invicto 20 de los 22 partidos y ganando as\u00ed con justicia la primera etapa.<br/><br/>" +
                "En la segunda etapa LIGA cumpli\u00f3 una buena participaci\u00f3n en Copa Sudamericana, falt\u00e1ndole un gol para eliminar al poderos River Plate Argentino en Octavos de Final, estuvo muy cerca de ganar la segunda etapa quedando en segundo lugar por detr\u00e1s del Club Sport Emelec, equipo al que enfrentar\u00eda en la final; el equipo guayaquile\u00f1o venci\u00f3 jugando de local en Portoviejo y en el partido de vuelta en Casa Blanca ambos equipos empataron, qued\u00e1ndose LIGA con el subcampeonato nacional.";
        // Last pair in the list. It matches the final historyChildText entry.
        items.add(new HeaderItem("A\u00d1OS 2011 - PRESENTE"));
        // Position 17, the last of the eighteen entries. After this line items holds the complete
        // screen and historyChildText holds one title for each header in items.
        items.add(new ChildItem(fromHtml(text9), R.drawable.history_9));
    }

    /**
     * Sends a usage report on every resume, not just the first. Coming back to this screen from
     * another screen or from outside the app counts again.
     */
    @Override
    public void onResume() {
        // super.onResume() runs first, as the fragment framework requires super to be called from
        // this method.
        super.onResume();

        // Picks the stored identifier that goes with the report. Both branches pass the same app
        // id and the same screen code string "140"; only the user identifier differs.
        if (Settings.isLoggedIn(getContext())) {
            // getContext() is non-null here, because onResume runs only while the fragment is
            // attached.
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()), "140");
        } else {
            // The same call with the identifier from getUserD, so each resume sends one report
            // whatever the login state.
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()), "140");
        }
    }

    /**
     * Runs when the view is torn down, including when the fragment goes to the back stack while
     * the instance and its items field survive. Emptying the list here means the next onCreateView
     * builds eighteen rows again instead of thirty-six.
     */
    @Override
    public void onDestroyView() {
        // Clears the same list object the adapter was given. This happens before the view
        // hierarchy is released by the superclass call.
        items.clear();
        // super.onDestroyView() comes after the clear and must be called, as the fragment
        // framework requires for this lifecycle method.
        super.onDestroyView();
    }
}
