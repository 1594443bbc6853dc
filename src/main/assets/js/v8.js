// The viewer's script core. It runs in the viewer's JavaScript runtime (window is the global
// object) and builds a publication's pages out of its project file: the Java side hands it the
// project data (getProjectData), asks it for the project's structure and resources, and has it
// create a world's elements, which it makes through the registered Java functions (createProxy,
// setProperty, addProxy ... in one commitTransaction batch). Events of the elements come back
// through triggerEvent and run the element's actions (goToView, openUrl ...).
(function () {
    var core = {
        project: null,
        host: '',
        language: null,
        metrics: null,
        urlResources: {},
        elements: {},
        createdWorlds: {},
        transactionCount: 0,
        pendingTransactions: {},
        searchResults: {},
        schemas: {}
    };

    // The first project of the project data, with its own folder's data (size, system UI flags).
    function loadProject() {
        var data = getProjectData();
        core.project = data && data.length > 0 ? data[0] : {};
        var folders = core.project.folders || [];
        var metrics = {};
        for (var i = 0; i < folders.length; i++) {
            if (folders[i]._id === core.project._id && folders[i].data) {
                metrics = folders[i].data;
            }
        }
        core.metrics = core.metrics || { width: metrics.width, height: metrics.height };
        core.elements = {};
        var worlds = core.project.worlds || [];
        for (var w = 0; w < worlds.length; w++) {
            indexElements(worlds[w]._id, worlds[w].children || []);
        }
        // The project's root element and its overview popup, whose children show in the viewer's
        // "overview" page.
        core.root = core.project.root || { _id: 'root' };
        indexElements(null, [core.root]);
        if (core.project.overview) {
            indexElements('overview', [core.project.overview]);
        }
    }

    // Every element by id, with the id of its parent.
    function indexElements(parentId, children) {
        for (var i = 0; i < children.length; i++) {
            core.elements[children[i]._id] = { definition: children[i], parentId: parentId };
            indexElements(children[i]._id, children[i].children || []);
        }
    }

    function findWorld(worldId) {
        var worlds = core.project.worlds || [];
        for (var i = 0; i < worlds.length; i++) {
            if (worlds[i]._id === worldId) {
                return worlds[i];
            }
        }
        return null;
    }

    // The address of a resource of the project on the resource host.
    function resourceUrl(name) {
        // A packed site (.zip) is listed under /extracts/: the viewer fetches it and unpacks it.
        return core.host + (/\.zip$/.test(name) ? '/extracts/' : '/resource/') + name;
    }

    // Where the viewer keeps a downloaded picture (pictures are fetched from /pictures/).
    function pictureUrl(name) {
        return core.host + '/pictures/' + name;
    }

    // The text source of a text element: one line of plain text (its html tells a new source
    // from the one that the element shows).
    function textSource(definition) {
        var text = String(definition.text || '').replace(/&/g, '&amp;').replace(/</g, '&lt;');
        var transform = (definition.properties || {}).transform || {};
        var content = '<span>' + text + '</span>';
        return {
            html: content,
            lines: [{ flatContent: content, content: content, h: String(transform.height || 20), y: '0', textAlign: definition.textAlign || 'left' }],
            textflow: content,
            fonts: [],
            constraint: { scaleX: 1, scaleY: 1, width: transform.width || 0 }
        };
    }

    // The method that starts an element that plays, by type (elements with "autoPlay" start on
    // creation).
    var playMethods = {
        video: 'startPlayback',
        audio: 'play',
        sequence: 'play',
        timer: 'play'
    };

    // The commands that create an element and its children under the parent.
    function elementCommands(definition, parentId, index, commands) {
        var id = definition._id;
        // The element's data from the project file, with its type and parent.
        var data = { properties: {} };
        for (var key in (definition.data || {})) {
            data[key] = definition.data[key];
        }
        data.type = definition.type;
        data.parent_ids = [parentId];
        if (definition.type === 'gallery') {
            stackData(definition, data);
        } else if (definition.type === 'layerstack') {
            // A layer stack's children are its layers (data.stacks); the first one shows.
            data.stacks = childIds(definition);
        }
        if (definition.type === 'sequence' && definition.frames) {
            // A frame sequence reads its frames from the folder of its downloaded frame files.
            var frames = definition.frames;
            data.resourceData = { urls: { data: pictureUrl(frames.folder), metadata: { size: frames.size, composition: frames.composition } },
                ImageWidth: frames.width, ImageHeight: frames.height };
        }
        if (definition.type === 'map' && definition.resource) {
            // A map shows the tiles of its downloaded MBTiles file (its deepzoom resource).
            data.resources = { deepzoom: [{ data: pictureUrl(definition.resource) }] };
        } else if (definition.type === 'search') {
            // A search page searches the publication's texts, which it gets in its properties.
            data.properties.index = searchIndex();
        } else if (definition.type === 'bodymovin' && definition.animation) {
            // A Lottie animation reads its file from the unpacked folder of its zip: the viewer
            // looks "<folder>-extract/" up as the folder "<folder>.zip".
            data.resources = [{ id: 'animationFolder', path: resourceUrl(definition.animation.folder) + '-extract/' }];
        } else if (definition.type === 'markerScan') {
            // A marker scan reads each marker's picture (its data's image) where the viewer keeps it.
            data.markers = {};
            for (var markerName in (definition.data || {}).markers || {}) {
                var marker = definition.data.markers[markerName].data || {};
                data.markers[markerName] = { data: { image: pictureUrl(marker.image), nMatches: marker.nMatches } };
            }
        }
        var properties = definition.properties || {};
        commands.push({ functionName: 'createProxy', args: [id, data] });
        commands.push({ functionName: 'addProxy', args: [id, parentId, index] });
        for (var name in properties) {
            commands.push({ functionName: 'setProperty', args: [id, name, properties[name]] });
        }
        if (definition.type === 'text') {
            data.source = textSource(definition);
            commands.push({ functionName: 'setProperty', args: [id, 'source', data.source] });
        } else if (definition.type === 'image' && definition.resource) {
            commands.push({ functionName: 'setProperty', args: [id, 'source', { path: pictureUrl(definition.resource) }] });
        } else if (definition.type === 'video' && definition.resource) {
            commands.push({ functionName: 'setProperty', args: [id, 'source', { ressourceVideo: [{ data: pictureUrl(definition.resource) }] }] });
        } else if (definition.type === 'audio' && definition.resource) {
            // A sound is an object, not a view: it loads its file when given it.
            commands.push({ functionName: 'setProperty', args: [id, 'source', pictureUrl(definition.resource)] });
            commands.push({ functionName: 'callMethod', args: [id, 'load', []] });
        } else if (definition.type === 'sequence') {
            // A frame sequence draws its frames once loaded.
            commands.push({ functionName: 'callMethod', args: [id, 'load', []] });
        } else if (definition.type === 'inAppPurchase') {
            // A purchase element registers for its product and reports its state
            // (OBJECT_PURCHASED or OBJECT_NOT_PURCHASED, whose actions run).
            commands.push({ functionName: 'callMethod', args: [id, 'load', []] });
            commands.push({ functionName: 'callMethod', args: [id, 'refreshStatus', [false]] });
        } else if (definition.type === 'bodymovin') {
            // A Lottie animation shows (load: it draws its frames), loads its file and plays it
            // when its data's properties say autoPlay.
            commands.push({ functionName: 'load', args: [id, {}] });
            commands.push({ functionName: 'callMethod', args: [id, 'load', []] });
        } else if (definition.type === 'markerScan') {
            // A marker scan computes its markers' features, then takes the frames of the camera
            // that names it as a preview target.
            commands.push({ functionName: 'callMethod', args: [id, 'load', []] });
        }
        // A trigger's markers, {markerId: {data: value}}: passing one fires its MARKER event.
        if (definition.markers) {
            commands.push({ functionName: 'callMethod', args: [id, 'updateChildData', [definition.markers]] });
        }
        commands.push({ functionName: 'callMethod', args: [id, 'onStart', []] });
        if (definition.type === 'connectivityElement' || definition.type === 'gallery') {
            // The connection element takes the connection's changes once it has appeared; a
            // gallery moves its pages to an index once it has.
            commands.push({ functionName: 'load', args: [id, {}] });
        }
        if (definition.type === 'html' && /\.zip$/.test(definition.resource || '')) {
            // A packed site: the viewer's local server serves its page (index.html) from the
            // unpacked download, found by its "<name>-extract/" address.
            data.htmlResource = { data: resourceUrl(definition.resource).replace(/\.zip$/, '-extract/') };
            commands.push({ functionName: 'load', args: [id, {}] });
            commands.push({ functionName: 'callMethod', args: [id, 'startCamera', []] });
        } else if ((definition.type === 'html' || definition.type === 'qrreader' || definition.type === 'search') && definition.resource) {
            // A web element shows its page from the resource host and starts its web view (a QR
            // reader asks for the camera first; its page reads the codes; a search's page is its
            // search field and its list of results).
            commands.push({ functionName: 'setProperty', args: [id, 'isOnline', true] });
            commands.push({ functionName: 'setProperty', args: [id, 'mainUrl', pictureUrl(definition.resource)] });
            commands.push({ functionName: 'load', args: [id, {}] });
            commands.push({ functionName: 'callMethod', args: [id, 'startCamera', []] });
        } else if (definition.type === 'pdf' && definition.resource) {
            // A document element downloads its file (data.mainUrl) and shows it once loaded.
            data.mainUrl = pictureUrl(definition.resource);
            commands.push({ functionName: 'load', args: [id, {}] });
            commands.push({ functionName: 'callMethod', args: [id, 'onUpdate', [properties]] });
        } else if (definition.type === 'object3d' && definition.resource) {
            // A 3D model learns where its downloaded model file is: the download base and its name.
            commands.push({ functionName: 'callMethod', args: [id, 'postToWeb', [[{ path: definition.resource }, {}, [{ path: pictureUrl('') }]], '__ps_initialize']] });
        } else if (definition.type === 'input') {
            // An input element builds its text field from its data's properties.
            commands.push({ functionName: 'callMethod', args: [id, 'startCamera', []] });
        } else if (definition.type === 'barcode') {
            // A barcode reader takes the frames of the camera that names it as a preview target
            // once loaded.
            commands.push({ functionName: 'load', args: [id, {}] });
        } else if (definition.type === 'map') {
            // A map, once rendered, makes its map widget when its data is ready and loads its tiles.
            commands.push({ functionName: 'callMethod', args: [id, 'render', []] });
            commands.push({ functionName: 'callMethod', args: [id, 'onDataReady', [data]] });
        } else if (definition.type === 'schemaUpdate') {
            // A data schema fetches its current schema from the host (remoteSchemaUpdated comes back
            // when it changed).
            commands.push({ functionName: 'callMethod', args: [id, 'fetchSchema', [false]] });
        }
        if (definition.type === 'dragndrop') {
            // A drag and drop element is dropped on the drag and drop elements beside it (its
            // neighborIds: its targets, also made of this type); it shows once loaded.
            var neighborIds = [];
            for (var other in core.elements) {
                if (other !== id && core.elements[other].parentId === parentId && core.elements[other].definition.type === 'dragndrop') {
                    neighborIds.push(other);
                }
            }
            commands.push({ functionName: 'setProperty', args: [id, 'neighborIds', neighborIds] });
            commands.push({ functionName: 'load', args: [id, {}] });
        }
        if (definition.autoPlay && playMethods[definition.type]) {
            commands.push({ functionName: 'callMethod', args: [id, playMethods[definition.type], []] });
        }
        for (var event in (definition.actions || {})) {
            commands.push({ functionName: 'addEventListener', args: [id, event] });
        }
        var children = definition.children || [];
        for (var i = 0; i < children.length; i++) {
            if (definition.type === 'gallery') {
                stackCommands(children[i], commands);
            } else {
                elementCommands(children[i], id, i, commands);
            }
            if (definition.type === 'layerstack' && i > 0) {
                commands.push({ functionName: 'setProperty', args: [children[i]._id, 'hidden', true] });
            }
        }
    }

    // The texts of the publication's text elements, each with the world that shows it.
    function searchIndex() {
        var index = [];
        for (var id in core.elements) {
            var element = core.elements[id];
            var worldId = element.parentId;
            while (core.elements[worldId]) {
                worldId = core.elements[worldId].parentId;
            }
            if (element.definition.type === 'text' && element.definition.text) {
                index.push({ id: id, text: element.definition.text, worldId: worldId });
            }
        }
        return index;
    }

    function childIds(definition) {
        var ids = [];
        for (var i = 0; i < (definition.children || []).length; i++) {
            ids.push(definition.children[i]._id);
        }
        return ids;
    }

    // Shows the layer of a layer stack at the index and hides its other layers.
    function showLayer(id, layerId) {
        var layers = core.elements[id].definition.children || [];
        var commands = [];
        for (var i = 0; i < layers.length; i++) {
            commands.push({ functionName: 'setProperty', args: [layers[i]._id, 'hidden', i !== layerId] });
        }
        commit(commands);
    }

    // A gallery's children are its stacks: it makes one stack view per stack id itself (from
    // data.stacks) and pages through them; the core creates each stack's children under it.
    function stackData(definition, data) {
        data.stacks = [];
        data.stacksOrder = [];
        data.stacksMapping = {};
        data.stacksFlatChildIds = {};
        var stacks = definition.children || [];
        for (var i = 0; i < stacks.length; i++) {
            var ids = [];
            for (var j = 0; j < (stacks[i].children || []).length; j++) {
                ids.push(stacks[i].children[j]._id);
            }
            data.stacks.push(stacks[i]._id);
            data.stacksOrder.push(stacks[i]._id);
            data.stacksMapping[stacks[i]._id] = stacks[i]._id;
            data.stacksFlatChildIds[stacks[i]._id] = ids;
        }
    }

    function stackCommands(stack, commands) {
        var children = stack.children || [];
        for (var i = 0; i < children.length; i++) {
            elementCommands(children[i], stack._id, i, commands);
        }
    }

    function commit(commands) {
        var transactionId = 't' + (++core.transactionCount);
        core.pendingTransactions[transactionId] = commands.length;
        commitTransaction(commands, transactionId);
        return transactionId;
    }

    // Runs the actions of an element for an event: goToView, openUrl, vibrate, share, copy, save,
    // export, changeLanguage, purchase, subscriptions, activateAR, navigateTo, showMessage, openPopup,
    // closePopup, animate, takePicture.
    function runActions(actions, args) {
        for (var i = 0; i < (actions || []).length; i++) {
            var action = actions[i];
            if (action.goToView) {
                goToView(action.goToView);
            } else if (action.openUrl) {
                // webEnabled false keeps the address in the in-app browser.
                openUrl(action.openUrl, action.webEnabled !== false);
            } else if (action.vibrate) {
                // The viewer takes a kind and its style: a "transient" one of light, medium, heavy ...,
                // or a "continuous" pattern, a list of milliseconds.
                if (Array.isArray(action.vibrate)) vibrate('continuous', action.vibrate);
                else vibrate('transient', action.vibrate);
            } else if (action.share) {
                share(action.share.subject || null, action.share.content || null);
            } else if (action.copy) {
                copy(action.copy);
            } else if (action.save) {
                save(action.save.name, action.save.path);
            } else if (action['export']) {
                // "export" is a reserved word of the language: the function is read from window.
                window['export'](action['export'].name, action['export'].content, action['export'].type);
            } else if (action.changeLanguage) {
                changeLanguage(action.changeLanguage);
            } else if (action.purchase) {
                // Buys the product of the purchase element of that id.
                commit([{ functionName: 'callMethod', args: [action.purchase, 'processPurchase', []] }]);
            } else if (action.subscriptions) {
                // Shows the purchases of the purchase element of that id (the store's page).
                commit([{ functionName: 'callMethod', args: [action.subscriptions, 'showSubscriptionsDialog', []] }]);
            } else if (action.download) {
                // The module element of that id downloads its modules (OBJECT_DOWNLOADED or
                // OBJECT_DOWNLOAD_ERROR follows).
                commit([{ functionName: 'callMethod', args: [action.download, 'download', []] }]);
            } else if (action.activateAR) {
                // The 3D model of that id opens in the AR screen.
                commit([{ functionName: 'callMethod', args: [action.activateAR, 'postToWeb', [{}, 'activateAR']] }]);
            } else if (action.takePicture) {
                // The photo element of that id takes a picture with the camera its definition names.
                commit([{ functionName: 'callMethod', args: [action.takePicture, 'takePicture', [core.elements[action.takePicture].definition.camera]] }]);
            } else if (action.navigateTo) {
                // A page over the worlds ("overview"): the viewer shows it, the overview popup is
                // made into it the first time, and it shows again after a closePopup of the page.
                navigateTo(action.navigateTo);
                var pageCommands = [];
                if (action.navigateTo === 'overview' && core.project.overview && !core.overviewCreated) {
                    core.overviewCreated = true;
                    elementCommands(core.project.overview, 'overview', 0, pageCommands);
                }
                pageCommands.push({ functionName: 'setProperty', args: [action.navigateTo, 'hidden', false] });
                commit(pageCommands);
            } else if (action.showMessage) {
                // A text element shows the message of the push that the event carries.
                var pushPayload = (args && args[0] && args[0].pushPayload) || {};
                var target = core.elements[action.showMessage].definition;
                commit([{ functionName: 'setProperty', args: [action.showMessage, 'source',
                    textSource({ text: pushPayload.message || '', properties: target.properties, textAlign: target.textAlign })] }]);
            } else if (action.openPopup || action.closePopup) {
                // A popup opens (shows) and closes (hides) by its id.
                commit([{ functionName: 'setProperty', args: [action.openPopup || action.closePopup, 'hidden', !action.openPopup] }]);
            } else if (action.animate) {
                // The element of that id animates its graphic properties (transform, opacity,
                // radius ...) to the values given, over the duration in seconds.
                animate(action.animate.id, 'animate-' + action.animate.id, action.animate.properties, action.animate.duration);
            }
        }
    }

    core.instantiateURLResources = function (resources, replace) {
        for (var key in resources) {
            core.urlResources[key] = resources[key];
        }
    };

    // Starts the core with the runtime's options, then has the viewer initialize it.
    core.instantiate = function (unused, options) {
        core.options = options || {};
        loadProject();
        coreInstantiated();
    };

    // Sends the project's structure: its view folders, their worlds, size and modules.
    core.initialize = function () {
        getRawData(core.rawData());
        coreInitialized(true);
    };

    core.rawData = function () {
        var viewFolderIds = [];
        var worldIds = {};
        // The side menu's rows, one a view folder (a page): its first world's id, name and thumb.
        var summary = [];
        var folders = core.project.viewFolders || [];
        for (var i = 0; i < folders.length; i++) {
            viewFolderIds.push(folders[i]._id);
            worldIds[folders[i]._id] = folders[i].worlds || [];
            var first = findWorld((folders[i].worlds || [])[0]) || {};
            summary.push({ id: first._id || null, name: first.name || folders[i].name || '', thumb: first.thumb || null });
        }
        return {
            viewFolderIds: viewFolderIds,
            worldIds: worldIds,
            backId: core.project.backId || null,
            masterId: core.project.masterId || null,
            projectMetrics: { width: core.metrics.width, height: core.metrics.height },
            moduleIds: core.project.modules || [],
            summary: summary
        };
    };

    // The addresses of every resource that the project's elements name, as the keys of a map.
    core.getAllResourceUrls = function (moduleIds) {
        var urls = {};
        for (var id in core.elements) {
            var resource = core.elements[id].definition.resource;
            if (resource) {
                urls[resourceUrl(resource)] = true;
            }
            // The frame files of a frame sequence: <folder>/<composition with the frame number>.png
            var frames = core.elements[id].definition.frames;
            for (var f = 0; frames && f < frames.size; f++) {
                urls[resourceUrl(frames.folder + '/' + frames.composition.replace('%d', f) + '.png')] = true;
            }
            // The animation file of a Lottie animation, in its unpacked folder.
            var animation = core.elements[id].definition.animation;
            if (animation) {
                urls[resourceUrl(animation.folder + '.zip/' + animation.file)] = true;
            }
            // The marker pictures of a marker scan.
            var markers = core.elements[id].definition.type === 'markerScan' ? (core.elements[id].definition.data || {}).markers || {} : {};
            for (var markerName in markers) {
                urls[resourceUrl(markers[markerName].data.image)] = true;
            }
        }
        // The files of the modules asked for (the project's modules: {id, resources}).
        var modules = core.project.modules || [];
        for (var m = 0; m < modules.length; m++) {
            var resources = moduleIds && moduleIds.indexOf(modules[m].id) >= 0 ? modules[m].resources || [] : [];
            for (var r = 0; r < resources.length; r++) {
                urls[resourceUrl(resources[r])] = true;
            }
        }
        return urls;
    };

    core.createWorld = function (worldId) {
        var world = findWorld(worldId);
        if (!world || core.createdWorlds[worldId]) {
            return worldId;
        }
        if (!core.rootTransaction) {
            // The project's root element (a push's payload, the configuration, the screen's
            // focus), made once with the first world; once made, it is loaded again on its own,
            // which hands it a push that came before it.
            var rootCommands = [{ functionName: 'createProxy', args: [core.root._id, { type: 'root', properties: core.root.properties || {} }] }];
            for (var event in (core.root.actions || {})) {
                rootCommands.push({ functionName: 'addEventListener', args: [core.root._id, event] });
            }
            rootCommands.push({ functionName: 'load', args: [core.root._id, {}] });
            core.rootTransaction = commit(rootCommands);
        }
        var commands = [];
        var children = world.children || [];
        for (var i = 0; i < children.length; i++) {
            elementCommands(children[i], worldId, i, commands);
        }
        core.createdWorlds[worldId] = true;
        commit(commands);
        worldCreated(worldId);
        return worldId;
    };

    core.clearWorld = function (worldId) {
        var world = findWorld(worldId);
        if (!world || !core.createdWorlds[worldId]) {
            return;
        }
        var commands = [];
        var children = world.children || [];
        for (var i = 0; i < children.length; i++) {
            commands.push({ functionName: 'removeProxy', args: [worldId, children[i]._id] });
            // A cleared element lets go of what it holds (a trigger, its sensor).
            commands.push({ functionName: 'clear', args: [children[i]._id] });
        }
        delete core.createdWorlds[worldId];
        commit(commands);
        worldCleared(worldId);
    };

    core.transactionCompleted = function (transactionId) {
        delete core.pendingTransactions[transactionId];
        if (transactionId === core.rootTransaction) {
            load(core.root._id, {});
        }
    };

    core.triggerEvent = function (id, eventName, args) {
        var element = core.elements[id];
        if (element) {
            // An input reports its validation as a marker event: its "valid" or "invalid" actions run.
            if (eventName === 'MARKER' && args && args[1] && args[1].validation) {
                eventName = args[1].validation.isValid ? 'valid' : 'invalid';
            }
            // A search page reports a tap on one of the results it last sent as a marker event
            // with the result's index: the result's world shows.
            var results = core.searchResults[id];
            if (eventName === 'MARKER' && results && args && args[1] && results[args[1].result]) {
                goToView(results[args[1].result].worldId);
            }
            runActions((element.definition.actions || {})[eventName], args);
        }
    };

    // Functions of the core's own objects; 'eventsListener' runs actions sent by the viewer
    // (a pushed message's jump to a world).
    core.triggerFunction = function (id, name, args, callbackScript) {
        if (id === 'eventsListener' && name === 'launchActions') {
            var actions = (args && args[0]) || [];
            for (var i = 0; i < actions.length; i++) {
                var params = actions[i].params || {};
                if (params.targetUID) {
                    goToView(params.targetUID);
                }
            }
        } else if (name === 'setUpdatedSchema' && core.elements[id]) {
            // A search page's results (its updated schema), kept by the element's id.
            core.searchResults[id] = (args && args[0]) || [];
        } else if (name === 'capturedPhoto' && core.elements[id]) {
            // A photo element stored its picture (args: its file and asset id): its capturedPhoto actions run.
            runActions((core.elements[id].definition.actions || {}).capturedPhoto);
        } else if (name === 'remoteSchemaUpdated' && core.elements[id]) {
            // A data schema's new schema ({key: {type, value}}), kept until its assets are there.
            core.schemas[id] = (args && args[0]) || {};
        } else if (name === 'onSchemaAssetsCreated' && core.schemas[id]) {
            // The schema's assets are there: the texts that it binds ({textId: key}) show its
            // values, and the media preloaders keep the cached media of their schemas only.
            var commands = [];
            var binds = core.elements[id].definition.binds || {};
            for (var target in binds) {
                var entry = core.schemas[id][binds[target]] || {};
                var source = textSource({ text: entry.value, properties: core.elements[target].definition.properties });
                commands.push({ functionName: 'setProperty', args: [target, 'source', source] });
            }
            for (var other in core.elements) {
                if (core.elements[other].definition.type === 'mediaPreload') {
                    commands.push({ functionName: 'callMethod', args: [other, 'preloadMedia', [core.elements[other].definition.schemas || []]] });
                }
            }
            commit(commands);
        } else if (name === 'layer' && core.elements[id]) {
            // A layer stack picked a layer (args[0].layerId).
            showLayer(id, args[0].layerId);
        }
    };

    core.changeLanguage = function (language) {
        core.language = language;
    };

    // New viewport size: the structure with the project's size is sent back.
    core.updateMetrics = function (width, height) {
        return core.rawData();
    };

    window.core = core;

    // Called by the viewer once the window is loaded, with the viewer's version, the project id,
    // the resource host, the page and the viewport size.
    window.main = function (version, projectId, host, pageId, width, height) {
        core.host = host;
        core.pageId = pageId;
        core.viewport = { width: width, height: height };
        return true;
    };

    windowLoaded();
})();
