/*
 * Result callback that makes BrandRegistry.brands point to the received list object itself,
 * replacing the previous list.
 */
package fr.dorvelor.core.brands;

import java.util.ArrayList;

import fr.dorvelor.core.callback.ResultCallback;

final class ListReplacer implements ResultCallback {
    @Override
    public void onResult(Object p_result) {
        replaceList((ArrayList) p_result);
    }

    public void replaceList(ArrayList p_newBrands) {
        BrandRegistry.brands = p_newBrands;
    }
}
