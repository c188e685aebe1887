package fr.dorvelor.core.parser;

import fr.dorvelor.core.model.MaintenanceMessage;

import org.json.JSONObject;

/**
 * Cette classe construit un objet MaintenanceMessage à partir d'un objet JSON, d'une clé et d'une valeur
 */
public class ReferenceParser extends ResponseParser {

    /**
     * Fixed at construction and applied to every message this parser builds.
     */
    private String key;
    private String value;

    public ReferenceParser( String pKey, String pValue){
        key=pKey;
        value=pValue;
    }

    /**
     * Cette méthode remplit un objet MaintenanceMessage avec l'objet JSON fourni,
     * la clé et la valeur de ce parser
     *
     * @return MaintenanceMessage
     */
    public MaintenanceMessage buildReference(Object response) {
        MaintenanceMessage maintenanceMessage = new MaintenanceMessage();
        maintenanceMessage.populate((JSONObject) response);
        // Set after populate, so value and key always end up as the ones given to the constructor.
        maintenanceMessage.setValue(value);
        maintenanceMessage.setKey(key);

        return maintenanceMessage;
    }

    @Override
    public Object parse(Object response) {
        return buildReference(response);
    }
}
