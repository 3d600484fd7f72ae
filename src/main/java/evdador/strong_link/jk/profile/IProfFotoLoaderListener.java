/*
 * Callback reporting whether a ProfFotoLoader finished loading a profile's photo.
 */
package evdador.strong_link.jk.profile;

public interface IProfFotoLoaderListener {

    void onResultLoadProfFoto(ProfFotoLoader pfl, Prof p, boolean result);
}
