/*
 * Shows a fixed descriptive page of Spanish text about the club grounds. onCreateView sets the
 * header from the menuClub1 term in the shared appTerms map, falling back to a literal, and then
 * writes two hard-coded blocks of text into the layout's tv_1 and tv_2. onResume reports a visit
 * with its own screen code string, picking the user identifier by whether Settings says someone is
 * logged in.
 */
package com.telnonia.fragments.aboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

public class CountryClubFragment extends Fragment {

    /**
     * Assigned only in onCreateView from the ids tv_1 and tv_2 in fragment_country_club; a rebuilt
     * view replaces them.
     */
    private TextView tv_1, tv_2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_club, container, false);
        TextView tv_header = (TextView) view.findViewById(R.id.header_name);
        // A missing menuClub1 entry yields null and selects the literal heading. A present entry
        // must be an AppTerm, because it is cast before getTerm is read, and its term is shown as
        // stored.
        if(((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuClub1") == null){
            tv_header.setText("EL CLUB");
        } else {
            tv_header.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuClub1")).getTerm());
        }

        this.tv_1 = (TextView) view.findViewById(R.id.tv_1);
        this.tv_2 = (TextView) view.findViewById(R.id.tv_2);
        // Both texts are built by concatenating literal pieces at compile time. The \n\n breaks
        // become blank lines between paragraphs inside the single TextView.
        tv_1.setText("A mediados de los años 70, por gestiones de Rodrigo Paz 45 hectáreas en el " +
                "sector de La Pampa, más allá de Pomasqui, fueron el lugar escogido para levantar " +
                "allá el centro de entrenamiento de la división profesional y las divisiones formativas, " +
                "así como para ofrecer a los socios del club un espectacular sitio de descanso en el " +
                "norte de la ciudad de Quito.\n\nCon el respaldo de Andrés Salazar, ingeniero y " +
                "expresidente y bajo la supervisión de Tomás Benítez, día a día se fueron perforando " +
                "los pozos, instalando las tuberías y sembrando los arboles q ahora lucen en el complejo " +
                "en la Mitad del Mundo.");

        // The second view holds the longer description, which is split into four paragraphs by
        // three \n\n breaks. The text is fixed here and does not depend on the device language or
        // on the appTerms map.
        tv_2.setText("Existen hoy 16 canchas de arcilla para el tenis y 4 de cemento junto a un " +
                "estadio reglamentario. Se diseñaron también 5 canchas de ecuavoley, también dispone " +
                "de 4 piscinas y un tobogán, además de baños turcos y saunas sin que falten espacios " +
                "para el raquetbol y el squash.\n\nPensando en todo, se proveyó a los atletas de gimnasios " +
                "completos y pistas para el cross country, todas ellas bordeadas por la vegetación de los" +
                " espacios destinados a la recreación de los niños y el reposo de los papás donde se diseñaron" +
                " sitios para parrilladas, así como cafeterías, bares y restaurantes. Desde entonces, en los " +
                "programas vacacionales, cientos de niños son atendidos por profesores de seis deportes.\n\nEn" +
                " cuanto a lo fundamental, el equipo profesional dispone de una cancha exclusiva para sus " +
                "prácticas, mientras los chicos que aspiran a ser cracks juegan en el estadio llamado El " +
                "Cascarón, un escenario con capacidad para 4500 espectadores.");
        return view;
    }

    /**
     * Called each time the fragment becomes visible again, so returning from the back stack also
     * counts as a visit. Only the user argument differs between the branches: getUserR when logged
     * in and getUserD otherwise. Both calls pass the same screen code string.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(getContext())){
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()),"251");
        }else {
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()),"251");
        }
    }
}
