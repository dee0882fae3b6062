/*
 * Maps the config string "MotD.Language" to a Language value, reading the config through a static
 * plugin reference that the constructor sets.
 */
package me.Drarotix.Market;

public class MotDLanguage
{
    
    /**
     * The plugin is stored statically, so get() works only after an instance has been built.
     */
    public MotDLanguage(Market instance){
        plugin = instance;
    }

    public static Market plugin;
    public enum Language
    {
        EN, DE, FR, RU
    }
    
    public static MotDLanguage.Language get()
    {
        // Matching ignores case, so "de" also selects DE.
        if(plugin.getConfig().getString("MotD.Language").equalsIgnoreCase("DE"))
        {
            return MotDLanguage.Language.DE;
        }

        if(plugin.getConfig().getString("MotD.Language").equalsIgnoreCase("FR"))
        {
            return MotDLanguage.Language.FR;
        }

        if(plugin.getConfig().getString("MotD.Language").equalsIgnoreCase("RU"))
        {
            return MotDLanguage.Language.RU;
        }
        // Any text other than DE, FR or RU, including "EN", ends here.
        return MotDLanguage.Language.EN;

    }


}
