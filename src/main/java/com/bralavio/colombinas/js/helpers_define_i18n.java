/*
 * Builds the app's table of user-facing texts as a Rhino script. When run, it assigns a new
 * JavaScript object to the property loc of the existing global myapp; the object's keys are text
 * identifiers and its values are Spanish strings. The class is both a Rhino Script and a
 * NativeFunction, so it can be started through exec or call. exec forwards to call, and call makes
 * sure a top-level call is active on the Context before running runScript, which makes the one
 * assignment. The other overrides describe an anonymous function with no parameters or variables,
 * and main passes a fresh instance to TiScriptRunner.main.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Implementing Script lets Rhino exec this object as a whole program, and extending NativeFunction
 * lets the same object be invoked as a JavaScript function through call; both paths end in
 * runScript.
 */
public class helpers_define_i18n extends NativeFunction implements Script {

    private helpers_define_i18n enclosing;

    private Object[] regExps;

    private int functionId = 0;

    // Defines myapp.loc with the localized texts of the app
    private static Object runScript(helpers_define_i18n function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        // Sets up the scope for this script's top-level code with thisObj as its this value; the
        // final false means it is not run as an eval. The statement below then reads myapp from
        // this scope, so a myapp object must already be defined there, or the name lookup fails
        // with a JavaScript ReferenceError.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // The two arrays are paired by position, so the n-th id gets the n-th string: index 2
        // gives concerts the value Música junto a la Ría, and index 14 gives back the value
        // Volver. A new text must therefore go in at the same index in both arrays, with one more
        // 0 in the int array, whose zero entries mark each property as a plain value and not a
        // getter or setter. history_text repeats the paragraphs of history_text4 to history_text7
        // joined by blank lines. The assignment replaces any earlier myapp.loc as a whole.
        return ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", ScriptRuntime.newObjectLiteral(new Object[]
                        {"history","galery","concerts","from","to","bulls","events","casetas",
                                "map","howtoarrive","emergency","transport","twitter","colombinas_title",
                                "back","history_text1","history_text2","history_text3","history_text4",
                                "history_text5","history_text6","history_text7","history_text",
                                "music_on_river","geo_active_gps","geo_error","geo_calculate_route",
                                "transport_price_msg1","transport_price_msg2","transport_price_msg3","transport_price_msg4",
                                "about_title","about_message","more_info","colombinas"},
                        new Object[] {"Historia","Galería","Música junto a la Ría","Desde","hasta",
                                "Toros","Eventos","Casetas","Mapa","Cómo llegar","Emergencia","Transporte","Twitter","Colombinas 2011",
                                "Volver",
                                "Se conmemora la salida de la expedición de Colón de Palos de la Frontera, con destino a América, en 1492. " +
                                        "Las popularmente conocidas como \"Las Colombinas\" son unas fiestas atípicas en Andalucía porque al " +
                                        "contrario de lo que ocurre en la mayoría de festividades principales de cada localidad españolas éstas no " +
                                        "poseen una raíz religiosa.",
                                "Por ello, aunque las celebraciones religiosas en la ciudad se remontaban hacia el siglo XVII cuando en " +
                                        "el mes de septiembre se celebraban actos y una romería en honor de la patrona de la ciudad, la Virgen " +
                                        "de la Cinta a finales del siglo XIX, comenzó a nacer en la zona un sentimiento que buscaba el " +
                                        "reconocimiento de la provincia de Huelva en la denominada Gesta Colombina cuatro siglos atrás.",
                                "Todo ello se entiende dentro del contexto de una ciudad en franca expansión cultural y demográfica que " +
                                        "buscaba afianzar sus señas de identidad como capital de la provincia. Así aparecieron diferentes " +
                                        "instituciones que pretendían poner en valor los Lugares colombinos de cara a la cercana fecha de 1892 " +
                                        "de cara a la Celebración del IV Centenario del Descubrimiento de América.",
                                "Las Fiestas Colombinas (popularmente “Las Colombinas”) son las celebraciones que anualmente se realizan " +
                                        "en la ciudad de Huelva para conmemorar la partida de la expedición de Cristóbal Colón desde el puerto " +
                                        "de Palos de la Frontera con destino a América en 1492.",
                                "Las Colombinas tuvieron un nacimiento totalmente atípico en Andalucía, en donde los festejos suelen tener " +
                                        "como fundamento un acto de tipo religioso teniendo como centro el patrón o patrona de la ciudad, o la " +
                                        "celebración de una antigua feria mercantil. Nuestras fiestas Colombinas se alejan de esos dos típicos " +
                                        "cortes festivos y tienen su origen en finales del siglo XIX cuando surgen diferentes instituciones con " +
                                        "el objetivo de promover la recuperación histórica de los Lugares Colombinos, hasta entonces totalmente " +
                                        "olvidados, con motivo de la cercana celebración del IV Centenario del Descubrimiento de América. " +
                                        "A partir de estos movimientos, y sobre todo a raíz del nacimiento de la Real Sociedad Colombina " +
                                        "Onubense, surgen en 1880 las primeras Fiestas Colombinas, recuperando una idea del Gobernador Civil " +
                                        "Mariano Alonso y Castillo, que en 1855 había planeado unas celebraciones similares.",
                                "Ya desde su origen, las Fiestas Colombinas tuvieron un marcado carácter marinero, incluyendo entre sus " +
                                        "actos la visita de navíos de la armada española. En estos primeros años, los festejos incluían misas " +
                                        "de campaña, visitas a La Rábida, certámenes literarios y competiciones deportivas tradicionales. " +
                                        "A partir de la segunda década del siglo XX se comienzan a instalar casetas en el muelle de la ciudad, " +
                                        "junto con atracciones, tómbolas y espacios para el baile. Es en esta época cuando los onubenses " +
                                        "comienzan a acudir a estas fiestas de forma masiva, desplazando poco a poco a la tradicional " +
                                        "festividad de La Cinta (celebrada al menos desde el siglo XVII) y provocando varios traslados " +
                                        "de recinto con el paso de los años para poder dar cabida a la creciente afluencia de visitantes. " +
                                        "El primero tuvo lugar en 1943, año en el que las celebraciones se trasladaron desde el Paseo del " +
                                        "Muelle hasta el interior del propio Muelle de Levante. En 1965 se desplaza el recinto un kilómetro " +
                                        "al sur de la ciudad, en los terrenos que hoy día ocupa el Estadio Nuevo Colombino. " +
                                        "A partir del año 2000 se ubican en el actual recinto, si bien está planeado un nuevo traslado " +
                                        "para dar paso al Ensanche Sur de la ciudad.",
                                "Tras una serie de etapas en las que se alternaron épocas de esplendor con otras de declive, las Fiestas " +
                                        "Colombinas son actualmente una de las más importantes de Andalucía, recibiendo cada año más de 600.000 " +
                                        "visitas y habiendo sido declaradas de Interés Turístico Nacional. Entre las actividades que se " +
                                        "celebran durante estos días son dignos de destacar los conciertos del espacio de “Música junto " +
                                        "a la ría”, la Semana Náutica Colombina, los Festejos taurinos en la plaza de toros de La Merced " +
                                        "y los castillos de fuegos artificiales.",
                                "Las Fiestas Colombinas (popularmente “Las Colombinas”) son las celebraciones que anualmente " +
                                        "se realizan en la ciudad de Huelva para conmemorar la partida de la expedición de Cristóbal Colón " +
                                        "desde el puerto de Palos de la Frontera con destino a América en 1492.\n\n" +
                                        "Las Colombinas tuvieron un nacimiento totalmente atípico en Andalucía, en donde los festejos suelen " +
                                        "tener como fundamento un acto de tipo religioso teniendo como centro el patrón o patrona de la ciudad, " +
                                        "o la celebración de una antigua feria mercantil. Nuestras fiestas Colombinas se alejan de esos dos " +
                                        "típicos cortes festivos y tienen su origen en finales del siglo XIX cuando surgen diferentes " +
                                        "instituciones con el objetivo de promover la recuperación histórica de los Lugares Colombinos, " +
                                        "hasta entonces totalmente olvidados, con motivo de la cercana celebración del IV Centenario del " +
                                        "Descubrimiento de América. A partir de estos movimientos, y sobre todo a raíz del nacimiento de la " +
                                        "Real Sociedad Colombina Onubense, surgen en 1880 las primeras Fiestas Colombinas, recuperando una " +
                                        "idea del Gobernador Civil Mariano Alonso y Castillo, que en 1855 había planeado unas celebraciones " +
                                        "similares.\n\n" +
                                        "Ya desde su origen, las Fiestas Colombinas tuvieron un marcado carácter marinero, incluyendo entre " +
                                        "sus actos la visita de navíos de la armada española. En estos primeros años, los festejos incluían " +
                                        "misas de campaña, visitas a La Rábida, certámenes literarios y competiciones deportivas tradicionales. " +
                                        "A partir de la segunda década del siglo XX se comienzan a instalar casetas en el muelle de la ciudad, " +
                                        "junto con atracciones, tómbolas y espacios para el baile. Es en esta época cuando los onubenses " +
                                        "comienzan a acudir a estas fiestas de forma masiva, desplazando poco a poco a la tradicional " +
                                        "festividad de La Cinta (celebrada al menos desde el siglo XVII) y provocando varios traslados " +
                                        "de recinto con el paso de los años para poder dar cabida a la creciente afluencia de visitantes. " +
                                        "El primero tuvo lugar en 1943, año en el que las celebraciones se trasladaron desde el Paseo del " +
                                        "Muelle hasta el interior del propio Muelle de Levante. En 1965 se desplaza el recinto un kilómetro " +
                                        "al sur de la ciudad, en los terrenos que hoy día ocupa el Estadio Nuevo Colombino. " +
                                        "A partir del año 2000 se ubican en el actual recinto, si bien está planeado un nuevo traslado " +
                                        "para dar paso al Ensanche Sur de la ciudad.\n\n" +
                                        "Tras una serie de etapas en las que se alternaron épocas de esplendor con otras de declive, " +
                                        "las Fiestas Colombinas son actualmente una de las más importantes de Andalucía, recibiendo cada año " +
                                        "más de 600.000 visitas y habiendo sido declaradas de Interés Turístico Nacional. " +
                                        "Entre las actividades que se celebran durante estos días son dignos de destacar los " +
                                        "conciertos del espacio de “Música junto a la ría”, la Semana Náutica Colombina, " +
                                        "los Festejos taurinos en la plaza de toros de La Merced y los castillos de fuegos artificiales.",
                                "Música junto a la ría",
                                "Debe de activar el GPS para calcular su ruta hacia el recinto.",
                                "Lo sentimos, ha habido un error inesperado calculando la ruta hacia el recinto.",
                                "Calculando la ruta hacia el recinto.",
                                "EL PRECIO DEL BILLETE SERÁ DE 1 €",
                                "LAS TARJETAS DE PENSIONISTAS Y JUBILADOS",
                                "NO SERÁN VÁLIDAS",
                                "Accede a toda la información sobre transportes",
                                "Acerca de",
                                "Esta aplicación para dispositivos móviles ha sido desarrollada por Acme Apps " +
                                        "para informar de todos los eventos y actuaciones de las Fiestas Colombinas 2011 " +
                                        "que se celebrarán desde el día 1 de agosto hasta el día 7 de agosto en el recinto " +
                                        "colombino de Huelva, acercando de un modo rápido, sencillo y de forma " +
                                        "gratuita, al alcance de todos, la información de nuestras fiestas, que " +
                                        "junto a la ría vienen celebrando el descubrimiento de América desde " +
                                        "finales del siglo XIX.\n\n" +
                                        "No queremos perder la oportunidad de expresar nuestro más sincero " +
                                        "agradecimiento a aquellas personas, empresas o entidades que de una " +
                                        "forma u otra han participado en este proyecto.",
                                "+ Info","Colombinas"},new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}, cx,scope), cx);
    }

    public static void main(String[] args)
    {
        // Passes a new instance, whose functionId is 0, together with the command-line arguments
        // unchanged to TiScriptRunner.main.
        TiScriptRunner.main(new helpers_define_i18n(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args)
    {
        // When no top-level call is active on this Context, doTopCall opens one and invokes this
        // call method again. That second pass finds hasTopCall true and falls through to
        // runScript, and its result comes back through doTopCall.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Runs the body directly. args is passed on, but runScript does not read it. The value
        // returned is the new loc object, because setObjectProp yields the value it assigned.
        return runScript(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Running as a script uses scope as both the lookup scope and the this object and supplies
        // no argument array; null is accepted here because runScript never touches its arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // An empty name marks this as an anonymous function.
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 equals Context.VERSION_DEFAULT, which leaves the language version to Rhino's default.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Reports no parameters or declared variables, which matches runScript, since it reads
        // neither.
        return 0;
    }

    @Override
    public int getParamCount()
    {
        // Zero declared parameters, which Rhino also reports as this function's arity.
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // With no parameters or variables there is no real index to ask about, so any index
        // reports not-const.
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Returns null for any index for the same reason: there are no named parameters or
        // variables.
        return null;
    }
}
