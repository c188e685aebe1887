/*
 * Result callback that adds each brand string from a received list to BrandRegistry.brands,
 * skipping any already present and keeping the existing order.
 */
package fr.dorvelor.core.brands;

import java.util.ArrayList;

import fr.dorvelor.core.callback.ResultCallback;

final class ListMerger implements ResultCallback {
    @Override
    public void onResult(Object p_result) {
        mergeList((ArrayList) p_result);
    }

    public void mergeList(ArrayList p_newBrands) {
        // contains scans the registry once per incoming brand, which also removes duplicates
        // within the new list.
        for (String brand : (ArrayList<String>) p_newBrands) {
            if (!BrandRegistry.brands.contains(brand))
                BrandRegistry.brands.add(brand);
        }
    }
}
