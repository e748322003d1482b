/*
 * Shows a single full-screen credits image: show() fetches the loaded texture from the asset
 * manager and turns on linear filtering, draw() paints it at the origin, and update() reads no
 * input.
 */
package com.fenrato.matchobjects.screens;

import com.badlogic.gdx.graphics.Texture;
import com.fenrato.matchobjects.AbstractScreen;

public class CreditScreen extends AbstractScreen {

	private Texture creditTexture;
	@Override
	public void show() {

		creditTexture = assets.getAssetsManager().get(assets.creditTexturePath);
		creditTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

	}

	@Override
	public void hide() {
	}


	@Override
	public void update(float delta) {


	}

	@Override
	public void draw(float delta) {
		
		batch.begin();
		batch.draw(creditTexture, 0, 0);
		batch.end();

	}
}
