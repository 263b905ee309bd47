package app.di;

/**
 * The wishlist sheets' members (create, rename/default/delete options, delete from a list, add to
 * a list), built on AppComponent2: the update view model over the one wishlist repository, the
 * wishlist analytics, the preferences and the shared wishlist view model.
 */
public interface WishlistComponent {

    void inject(wishlist.dialogs.CreateWishlistSheet sheet);

    void inject(wishlist.dialogs.EditWishlistOptionsBottomSheetFragment sheet);

    void inject(wishlist.dialogs.DeleteFromWishlistSheet sheet);

    void inject(wishlist.dialogs.AddToWishlistBottomSheet sheet);

    void inject(com.jalladex.carrefouruae.feature.wishlistv2.view.fragment.WishlistDetailProductFragment fragment);

    void inject(com.jalladex.carrefouruae.feature.wishlistv2.view.fragment.WishlistViewAllSearchResultFragment fragment);
}
