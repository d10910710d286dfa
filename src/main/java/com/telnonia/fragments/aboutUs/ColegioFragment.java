/*
 * Shows a fixed Spanish-language text page. onCreateView inflates the layout, sets the header from
 * a configurable term or a literal fallback, and fills two text views with hard-coded paragraphs.
 * onResume then reports a visit through Util.collectUserStats each time the fragment comes to the
 * foreground, choosing the user identifier by login state. The two methods share no state beyond
 * the view fields.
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

public class ColegioFragment extends Fragment {

    /**
     * Looked up in onCreateView and written only there, so after a view is rebuilt they refer to
     * the views of the latest inflated layout.
     */
    private TextView tv_1, tv_2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_colegio, container, false);

        TextView tv_header = (TextView) view.findViewById(R.id.header_name);
        // appTerms is read from the application-wide store as a raw LinkedHashMap. A null entry
        // for menuAcademy means no custom term is configured, so the literal heading is used.
        // Otherwise the entry is cast to AppTerm and its term replaces the heading, so this key
        // must hold an AppTerm value.
        if(((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuAcademy") == null){
            tv_header.setText("COLEGIO");
        } else {
            tv_header.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuAcademy")).getTerm());
        }
        this.tv_1 = (TextView) view.findViewById(R.id.tv_1);
        this.tv_2 = (TextView) view.findViewById(R.id.tv_2);

        // The \n\n sequences split the text into paragraphs inside one TextView. Nothing here
        // looks up a string resource, so the text is the same whatever the device language.
        tv_1.setText("El 22 de abril de 1996, Rodrigo Paz y Mateo Cordero, quien ese entonces se desempeñaba como " +
                "presidente del club, desarrollaron otro de los proyectos de vital importancia para el " +
                "desarrollo institucional: la creación de una unidad educativa. Este sueño se convirtió " +
                "en realidad el 17 de octubre de 1997, día en el que fue inaugurado “El Colegio de Liga”.\n\n" +
                "Desde entonces, la institución educativa se ha ganado prestigio y reconocimiento, " +
                "siempre bajo su principio: “Excelencia Académica y Deportiva” e impartiendo una " +
                "educación basada en valores morales de respeto y educación. “El Colegio de Liga” cuenta " +
                "con áreas desde el nusery, prebásica, escuela básica hasta el décimo año y bachillerato " +
                "en ciencias.");

        tv_2.setText("La institución educativa alberga a cerca de 800 estudiantes y sigue en constante " +
                "crecimiento. Para el Ing. Julián Herrera, este es uno de os planteles más completos y " +
                "equipados del Ecuador. Sus palabras se respaldan con tan solo entrar a las instalaciones, " +
                "tanto e primaria como de secundaria.\n\nLa excelencia en la enseñanza y el cultivo de valores " +
                "en los estudiantes son las bases principales en las que se sostiene la misión y visión del " +
                "Colegio de Liga.\n\nLos estudiantes gozan de todas las facilidades para desarrollar sus " +
                "habilidades y el aprendizaje de nuevos conocimientos, aulas totalmente equipadas " +
                "y profesores debidamente capacitados.");

        return view;
    }

    /**
     * Runs on every resume, including a return from another screen or app, so each return is
     * reported as a new visit. Logged-in users are reported with Settings.getUserR and everyone
     * else with Settings.getUserD. The application id and the screen code string are the same in
     * both branches.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(getContext())){
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()),"60");
        }else {
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()),"60");
        }
    }
}
