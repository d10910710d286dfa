package com.telnonia.wallpapers.network;

import com.telnonia.wallpapers.pojo.WallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpapersParser {

    private String wallPaperLink;

    /**
     * Builds one item per line of the form "path***name", with the path relative to wallPaperLink.
     * Returns an empty list, never null, when no line matches.
     */
    public List<WallpaperItem> getWallpaperList(StringBuffer buffer) {
        List<WallpaperItem> listadoWallpapers = new ArrayList<>();

        String wallpapersResponse = buffer.toString();
        wallPaperLink="http://www.app-host.example/esports/";

        //Se separa el texto por enter
        String[] lines = wallpapersResponse.split("\n");

        // Lines of two characters or fewer, or that do not split into exactly two parts, are
        // skipped. Example: "pics/a.png***Description Foo" gives thumbnail ".../tmp/a.png",
        // resource ".../pics/a.png" and file name "Foo.png". Any path without "png" gets ".jpg".
        for (String line : lines) {
            //Con esto se verifica que haya algo mas que un enter
            if(line.length()>2){

                //Se separa lo que sera el link del wallpaper del nombre del wallpaper
                String parts[] = line.split("\\*\\*\\*");

                //En l link y en el nombre no puede haber *** por eso el if
                if(parts.length==2){

                    //En nombre
                    String wallpaperName = parts[1];

                    //A partir del enlace se determina la extension del archivo
                    String extension = parts[0].contains("png")?".png":".jpg";
                    //Se arma el enlace del thumbnail
                    String wallpaperThumbnail = wallPaperLink+parts[0].replace("pics","tmp");
                    //Se arma el enlace de la imagen
                    String wallpaperResource = wallPaperLink+parts[0];
                    //Se arma el nombre del archivo
                    String fileName = new File(wallpaperName.replace("Description ","")+extension).getName();
                    //Se crea el objeto WallpaperItem y luego se añade a la lista
                    WallpaperItem item = new WallpaperItem(wallpaperName,wallpaperThumbnail,wallpaperResource,fileName);
                    listadoWallpapers.add(item);
                }


            }
        }

        return listadoWallpapers;
    }
}
